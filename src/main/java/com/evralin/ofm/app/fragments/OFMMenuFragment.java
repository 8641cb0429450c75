/*
 * Concrete menu fragment that adds no members to its inherited menu behavior.
 */
package com.evralin.ofm.app.fragments;

public class OFMMenuFragment extends AbstractOFMMenuFragment {
}
