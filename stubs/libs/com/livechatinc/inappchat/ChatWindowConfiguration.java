/*
 * Stand-in for the configuration of the LiveChat in-app chat window (com.livechatinc.inappchat),
 * a chat service that can't be had here. It keeps what the app passes: the licence and group of
 * the chat account, the visitor's name and e-mail, and the custom parameters.
 */
package com.livechatinc.inappchat;

import java.util.HashMap;

public class ChatWindowConfiguration {

    private final String licenceNumber;
    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;
    private final HashMap<String, String> customVariables;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName,
                                   String visitorEmail, HashMap<String, String> customVariables) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
        this.customVariables = customVariables;
    }

    String getVisitorName() {
        return visitorName;
    }

    HashMap<String, String> getCustomVariables() {
        return customVariables;
    }
}
