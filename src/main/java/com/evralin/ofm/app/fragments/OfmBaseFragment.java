/*
 * Base for the app's fragments: each is retained across activity recreation, inflates one shared
 * container layout and passes it to the initUi hook, which runs again on configuration changes;
 * subclasses must supply back handling.
 */
package com.evralin.ofm.app.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evralin.ofm.app.R;

public abstract class OfmBaseFragment extends Fragment {

    public LayoutInflater mInflater;
    public Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object and its fields survive activity recreation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params are not applied here.
        ViewGroup fragmentContainer = (ViewGroup) inflater.inflate(R.layout.ac_fragment_container, null);

        initUi(fragmentContainer, inflater);

        return fragmentContainer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup container = (ViewGroup) getView();
        // Reruns initUi on the existing view, so overrides must tolerate repeated calls on the
        // same container.
        initUi(container, getActivity().getLayoutInflater());
    }


    public void initUi(ViewGroup container, LayoutInflater inflater) {
        // hook UI
    }

    public abstract void onBackPressed();
}
