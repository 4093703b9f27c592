/*
 * Dialog handler that, for any button pressed, reads the stored GUID (empty if none saved) and
 * fires a member-list request built from 813, the fragment's input text and that GUID.
 */
package app.shop;

import android.content.DialogInterface;

final class GuidClickListener
    implements android.content.DialogInterface.OnClickListener
{
    private RefereeFragment fragment;

    GuidClickListener(RefereeFragment dialogCallback) {
        fragment = dialogCallback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String guid = fragment.getActivity().getSharedPreferences("com.torlanix.shared.preference", 0)
                .getString("com.torlanix.app.guid", "");
        fragment.fireRequest(UrlRouter.buildMemberListRequest(813, fragment.inputText.getText().toString(), guid));
    }
}
