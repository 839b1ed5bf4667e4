/*
 * Stand-in for the Agora video SDK's ChannelMediaOptions (see RtcEngine): how to join a channel.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
}
