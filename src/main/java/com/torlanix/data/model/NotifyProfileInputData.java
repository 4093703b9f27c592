package com.torlanix.data.model;

import java.util.ArrayList;

/**
 * 更新推播通知開關時送出的 JSON.
 */
public final class NotifyProfileInputData {

	public ArrayList<NotifyProfile> appPushProfileDataEntites;

	public NotifyProfileInputData() {}

}
