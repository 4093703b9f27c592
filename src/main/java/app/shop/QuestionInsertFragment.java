/*
 * Browser fragment for the page where a user asks a question. onCreate sets the page URL and the
 * blocked URL part before the parent setup runs, then sets the action bar title.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

/**
 * 
 * Description: 提出問題的頁面
 *
 */
public class QuestionInsertFragment extends BrowserFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = AppUrls.shopIntroUrlType3;
        blockedUrlPart = "QuestionInsert";
        super.onCreate(savedInstanceState);
        
        titleOverride = this.getString(R.string.actionbar_title_question); 
        setActionBarTitle(titleOverride);
    }
}
