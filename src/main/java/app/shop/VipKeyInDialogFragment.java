/*
 * Shows a dialog listing drop-down entries as radio buttons; tapping one copies its text into an
 * EditText and closes the dialog. The static show method creates the fragment, hands it the
 * EditText and cancel listener as fields, and passes the entries and title as arguments that
 * onCreateDialog reads to build the buttons. The EditText and listener live only in fields, so
 * they are unset when the fragment is created any other way, and onClick skips the copy when
 * editText is null.
 */
package app.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.data.model.memberzone.VipKeyInDisplay;
import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * after clicking the drop down items, it should fill the string into edittext.
 * this  PopuDialog should contain the value of dorpdown's items.DESC 
 * 
 * 
 * */
public final class VipKeyInDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Used for the neutral cancel button; a null listener still lets that button close the dialog.
	 */
	private DialogInterface.OnClickListener listener;
	private EditText editText;
	private VipKeyInDisplay displayData;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		displayData = (VipKeyInDisplay) bundle.getParcelable("list");  //Get the dorpdown items , and assign the value to the poput dilog items 

		// create AlertDialog.Builder for DialogFragment.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(bundle.getString("title"));

		//get view
		LayoutInflater inflater = getActivity().getLayoutInflater();
	    View view = inflater.inflate(R.layout.dialog_linearlayout, null);
	    RadioGroup layoutRoot = (RadioGroup) view.findViewById(R.id.dialoglinear_root);
	
	
	    // Each entry becomes a full-width radio button labeled with its description and handled by
	    // onClick, followed by a separator line unless it is the last entry.
	    for (VipKeyInDropDownEntity item : displayData.getDropDownEntities()) {
	    	
            RadioButton _radioBtn = new RadioButton(getActivity());
            _radioBtn.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            _radioBtn.setText(item.getDesc());
            _radioBtn.setOnClickListener(this);
            layoutRoot.addView(_radioBtn);

            // indexOf finds the first equal entry, so for entries A, B, A the last A gets index 0
            // and a separator is still added after it.
            if (displayData.getDropDownEntities().indexOf(item) != displayData
                    .getDropDownEntities().size() - 1) {
                ImageView line = new ImageView(getActivity());
                line.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                line.setBackgroundResource(R.drawable.line_common);
                layoutRoot.addView(line);
            }
        }
       
       
		builder.setView(view);
		builder.setNeutralButton(android.R.string.cancel, listener);
		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * Creates AlertDialog as well as buttons events,use this to start an
	 * AlertDialog
	 */
	public static void show(FragmentActivity activity, String title,VipKeyInDisplay displayData , DialogInterface.OnClickListener listener,View view) {
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		Fragment prev = manager.findFragmentByTag("com.torlanix.dialog.description");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		VipKeyInDialogFragment dialog = new VipKeyInDialogFragment();
		// view must be an EditText, or the cast throws.
		dialog.editText = (EditText) view;
		dialog.listener = listener;
		Bundle args = new Bundle();
		args.putParcelable("list", displayData);
		args.putString("title", title);
		dialog.setArguments(args);

		// Shown under the same tag that is looked up above.
		dialog.show(manager, "com.torlanix.dialog.description");
	}

	@Override
	public final void onClick(View v)
	{
		// Only the radio buttons built in onCreateDialog use this listener, so the cast holds.
		RadioButton selectedBtn = (RadioButton) v;
		if (editText != null)
			editText.setText(selectedBtn.getText());
		dismiss();
		
	}
}
