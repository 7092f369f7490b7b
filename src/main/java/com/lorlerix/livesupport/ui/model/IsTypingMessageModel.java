/*
 * A message entry that carries only the initials to show for someone who is typing, set once at
 * construction.
 */
package com.lorlerix.livesupport.ui.model;

import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;

public class IsTypingMessageModel extends MessageEntry {

    private String initials;

    public String getInitials() {
        return initials;
    }

    public IsTypingMessageModel(String initials) {
        this.initials = initials;
    }
}
