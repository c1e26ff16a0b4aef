/*
 * Bundles a conversation id, the message text and a sender id so they can be sent as one message.
 */
package com.dralarix.android.model;

public class MessageSendRequest {
    /**
     * These fields carry no Gson annotations, so a field-based serializer such as Gson writes the
     * keys exactly as these snake_case names; renaming a field changes the key that is sent.
     */
    private Integer conversation_id;
    private String  message;
    private Integer sent_user;

    public MessageSendRequest() {
    }

    public MessageSendRequest(Integer conversation_id, String message, Integer sent_user) {
        this.conversation_id = conversation_id;
        this.message = message;
        this.sent_user = sent_user;
    }

    public Integer getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(Integer conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getSent_user() {
        return sent_user;
    }

    public void setSent_user(Integer sent_user) {
        this.sent_user = sent_user;
    }
}
