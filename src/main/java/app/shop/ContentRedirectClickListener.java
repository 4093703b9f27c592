/*
 * Opens the holder activity from a store data fragment and asks it to show
 * MemberzoneOpenCardFragment for the fragment's current member.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;

final class ContentRedirectClickListener implements View.OnClickListener {
    private MemberzoneStoreDataFragment fragment;

    ContentRedirectClickListener(MemberzoneStoreDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The activity and member id are read at click time, not when the listener is built, so
        // the latest memberId is sent.
        Context context = this.fragment.getActivity();
        long memberId = this.fragment.memberId;
        Intent intent = new Intent(context, ContentFragmentHolder.class);
        intent.setAction("com.torlanix.CONTENT_REDIRECT");
        intent.putExtra("com.torlanix.extra.targetName", MemberzoneOpenCardFragment.class.getName());
        // The member id travels in a nested bundle stored as the target arguments extra.
        Bundle bundle = new Bundle();
        bundle.putLong(MemberzoneOpenCardFragment.memberIdArgument, memberId);
        intent.putExtra("com.torlanix.extra.targetArguments", bundle);
        context.startActivity(intent);
    }
}
