package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.LayoutTemplateCodeAndData;

import java.util.ArrayList;

public final class HomeLayoutListType extends TypeToken<ArrayList<LayoutTemplateCodeAndData>> {

}
