/*
 * On click, starts ContentFragmentHolder with the CONTENT_REDIRECT action, naming
 * ServiceDescriptionFragment as the fragment to show. Its arguments set loadHomeBtn to false. The
 * activity is started from the context of the ProductDialogContext given at construction.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;

final class ContentRedirectClickListener2 implements View.OnClickListener
{

    private MemberCardPanel.ProductDialogContext holder;

    ContentRedirectClickListener2(MemberCardPanel.ProductDialogContext holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        Context context = this.holder.context;
        Intent intent = new Intent(context,
                ContentFragmentHolder.class);
        intent.setAction("com.torlanix.CONTENT_REDIRECT");
        intent.putExtra("com.torlanix.extra.targetName",
                ServiceDescriptionFragment.class.getName());
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.torlanix.extra.loadHomeBtn", false);
        intent.putExtra("com.torlanix.extra.targetArguments", arguments);
        context.startActivity(intent);
    }
}
