/*
 * Holds data tied to the chosen game server: the current server, its config and the Amplitude
 * settings. It also maps a server id to a flag drawable and moves a default server matching the
 * device locale to the front of a list. setAmplitudeResponse copies the events and API key out of
 * one response, so afterwards the three Amplitude fields agree. The default server depends on the
 * device's default Locale at the time of the call.
 */
package com.evralin.ofm.app.modules.globals;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.rest.ServerConfig;
import com.evralin.ofm.app.modules.rest.model.AmplitudeEvents;
import com.evralin.ofm.app.modules.rest.model.AmplitudeResponse;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Handles server dependent data
 */
public class ServerDataHandler {

    //*******************************************************************************
    // Class variables
    //*******************************************************************************

    private Server mCurrentServer;
    private ServerConfig mServerConfig;
    private AmplitudeEvents mAmplitudeEvents;
    private String mAmplitudeApiKey;
    private AmplitudeResponse mAmplitudeResponse;

    //*******************************************************************************
    // Methods
    //*******************************************************************************

    public Server getCurrentServer(){
        return mCurrentServer;
    }

    /**
     * The id is logged before the field is set, so a null server throws NullPointerException and
     * leaves the current server unchanged.
     */
    public void setCurrentServer(Server currentServer){
        Timber.d("Current Server set to: " + currentServer.getId());
        mCurrentServer = currentServer;
    }

    public ServerConfig getServerConfig() {
        return mServerConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        mServerConfig = serverConfig;
    }

    public String getAmplitudeApiKey() {
        return mAmplitudeApiKey;
    }

    public void setAmplitudeApiKey(String amplitudeApiKey) {
        mAmplitudeApiKey = amplitudeApiKey;
    }

    public AmplitudeEvents getAmplitudeEvents() {
        return mAmplitudeEvents;
    }

    public void setAmplitudeEvents(AmplitudeEvents amplitudeEvents) {
        mAmplitudeEvents = amplitudeEvents;

    }

    public AmplitudeResponse getAmplitudeResponse() {
        return mAmplitudeResponse;
    }

    /**
     * Also copies the events and key out of the response. A null response throws only after
     * mAmplitudeResponse has already been set to null.
     */
    public void setAmplitudeResponse(AmplitudeResponse amplitudeResponse) {
        mAmplitudeResponse = amplitudeResponse;
        setAmplitudeEvents(amplitudeResponse.getAmplitudeEvents());
        setAmplitudeApiKey(amplitudeResponse.getApiKey());
    }

    /**
     * Maps a locale-style id to a flag drawable; null or any unlisted id gets the German flag.
     * Example: "fr_FR" gives ic_france, while "FR" matches no case and gives ic_germany.
     */
    public Integer getServerFlag(String serverId){
        int selectedFlag = R.drawable.ic_germany;
        if(serverId != null) {
            switch (serverId) {
                case "pl_PL":
                    selectedFlag = R.drawable.ic_poland;
                    break;
                case "tur_TUR":
                    selectedFlag = R.drawable.ic_turkey;
                    break;
                case "fr_FR":
                    selectedFlag = R.drawable.ic_france;
                    break;
                case "en_EN":
                    selectedFlag = R.drawable.ic_uk;
                    break;
                case "rus_RUS":
                    selectedFlag = R.drawable.ic_russia;
                    break;
                case "it_IT":
                    selectedFlag = R.drawable.ic_italy;
                    break;
                case "es_ES":
                    selectedFlag = R.drawable.ic_spain;
                    break;
                case "de_AT":
                    selectedFlag = R.drawable.ic_austria;
                    break;
                case "de_DE":
                    selectedFlag = R.drawable.ic_germany;
                    break;
                case "de_CH":
                    selectedFlag = R.drawable.ic_switzerland;
                    break;
            }
        }

        return selectedFlag;
    }

    /**
     * Reorders the passed list in place and returns the same list, so the list must be modifiable.
     * The default server is removed and reinserted at index 0; when no default is found the list
     * is left unchanged.
     */
    public List<Server> orderServerList(List<Server> serverList){
        Server first = getDefaultServer(serverList);
        if(first != null) {
            serverList.remove(first);
            serverList.add(0, first);
        }

        return serverList;
    }

    /**
     * Picks the first non-BETA server whose id contains the device country code, skipping DE1 for
     * Germany, and maps LI to CH and BE or LU to DE2. With no match it falls back to UK, then to
     * DE2, and otherwise returns null. Example: country AT with ids DE1, DE2, AT, UK stores DE2 as
     * a fallback, then matches AT and returns it.
     */
    private Server getDefaultServer(List<Server> serverList){
        Server currentSelection = null;
        Server de2Element = null;
        Server UKElement = null;

        Locale locale = Locale.getDefault();
        String countryCode = locale.getCountry();
        for(Server s : serverList){

            // BETA servers are skipped before the fallbacks are recorded, so they can never become
            // the default.
            if(s.getId().contains("BETA"))
                continue;

            // Store fallback servers
            if(s.getId().equals("DE2"))
                de2Element = s;
            else if(s.getId().equals("UK"))
                UKElement = s;

            // contains is a substring test, so country DE matches both DE1 and DE2. DE1 is
            // skipped, so DE2 or a later DE id is chosen. The loop stops at the first match.
            if(s.getId().contains(locale.getCountry())){
                // exclude DE1 when having DE as country code
                if(countryCode.equals("DE") && s.getId().equals("DE1"))
                    continue;
                else if(countryCode.equals("DE") && s.getId().equals("DE2")){
                    currentSelection = s;
                    break;
                }else{
                    currentSelection = s;
                    break;
                }
            }else if(countryCode.equals("LI") && s.getId().equals("CH")){
                currentSelection = s;
                break;
            }else if(countryCode.equals("BE") && s.getId().equals("DE2")) {
                currentSelection = s;
                break;
            }else if(countryCode.equals("LU") && s.getId().equals("DE2")){
                currentSelection = s;
                break;
            }
        }

        // use defaults when no current selection has been found
        if(currentSelection == null) {
            // UK is preferred over DE2 when nothing matched.
            currentSelection = UKElement;
            if(currentSelection == null)
                currentSelection = de2Element;
        }

        return currentSelection;
    }
}
