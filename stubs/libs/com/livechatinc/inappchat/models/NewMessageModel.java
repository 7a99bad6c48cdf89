/*
 * Stand-in for the chat service's new-message model (com.livechatinc.inappchat); the stand-in
 * chat window receives no messages from a service, so it carries nothing.
 */
package com.livechatinc.inappchat.models;

public class NewMessageModel {
}
