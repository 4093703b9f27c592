/*
 * Gson type token capturing PhpInfomoduleList for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpInfomoduleList;

public final class PhpInfomoduleListType2 extends TypeToken<PhpInfomoduleList> {}
