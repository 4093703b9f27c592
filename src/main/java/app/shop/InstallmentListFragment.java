package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.torlanix.shop.s000813.R;

/**
 * The banks of one installment plan of a sale page (opened from the delivery/payment tab):
 * the plan's interest title, its number of installments and interest icon over the list of bank names.
 * Argument: the plan, a Parcelable InstallmentShopInstallmentList under "com.extra.shopinstallmentlist".
 */
public class InstallmentListFragment extends SherlockFragment {

	private DataSource installment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		installment = new InstallmentShopWrapper(getArguments().getParcelable("com.extra.shopinstallmentlist"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.installment_bank_list, container, false);

		TextView title = (TextView) v.findViewById(R.id.installment_list_title);
		title.setText(installment.getTitle());
		TextView count = (TextView) v.findViewById(R.id.installment_list_count);
		count.setText(getString(R.string.installment_list_count_format, installment.getCount()));
		ImageView img = (ImageView) v.findViewById(R.id.installment_list_img);
		if (installment.isEmpty()) {
			img.setBackgroundResource(R.drawable.icon_deliverpage_interest);
		} else {
			img.setBackgroundResource(R.drawable.icon_bankspage_zero);
		}

		ListView bankList = (ListView) v.findViewById(R.id.installment_list_banks);
		bankList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				installment.getItems()));
		return v;
	}
}
