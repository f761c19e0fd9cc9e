package com.dorvarex.client.Receiver;

/** A chat message that arrived by push: shown as a pop-up unless the chat screen is open. */
public class ImMsg {
    private String title;
    private String content;
    private String chatId;
    private String chatName;

    /**
     * chatId and chatName share their names with NewChatActivity's ChatId and ChatName extras.
     */
    public ImMsg(String title, String content, String chatId, String chatName) {
        this.title = title;
        this.content = content;
        this.chatId = chatId;
        this.chatName = chatName;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
