/*
 * Gson type token describing an ArrayList of NotifyMessage for JSON parsing.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.NotifyMessage;

import java.util.ArrayList;

public final class NotifyMessageListType extends TypeToken<ArrayList<NotifyMessage>> {
}
