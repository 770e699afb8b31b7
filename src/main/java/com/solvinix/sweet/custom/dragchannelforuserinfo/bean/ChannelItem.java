package com.solvinix.sweet.custom.dragchannelforuserinfo.bean;

/**
 * An entry of the user's channel list in UserInfoActivity. That screen only keeps the list,
 * so an entry holds nothing yet.
 */
public class ChannelItem {
}
