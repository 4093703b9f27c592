package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.LayoutTemplateData;

import java.util.ArrayList;

public final class LayoutTemplateListType extends TypeToken<ArrayList<LayoutTemplateData>> {

}
