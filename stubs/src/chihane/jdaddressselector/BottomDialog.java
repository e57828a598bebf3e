// Stands in for JDAddressSelector's BottomDialog (chihane.jdaddressselector): a bottom dialog that asks the AddressProvider for provinces, cities, counties and streets in turn; an empty level ends the choice.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Region;
import chihane.jdaddressselector.model.Street;

public class BottomDialog extends Dialog {

    private final TextView[] tabs = new TextView[4];
    private final Region[] chosen = new Region[4];
    private final ArrayAdapter<Region> items;
    private String[] userArea = {};
    private int level;
    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    /**
     * Builds plain tabs and a list in code, without the animated indicator that the library moves
     * under the chosen tab.
     */
    public BottomDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < tabs.length; i++) {
            int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
            tabs[i].setOnClickListener(v -> load(tabLevel));
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);
        ListView list = new ListView(context);
        items = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(items);
        list.setOnItemClickListener((parent, view, position, id) -> choose(items.getItem(position)));
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * density));
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Ids of the province, city and county to open at. */
    public void setUserArea(String provinceId, String cityId, String countyId) {
        userArea = new String[]{provinceId, cityId, countyId};
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        load(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * No loading indicator is shown while the provider answers; the library's selector shows a
     * progress bar until the level's data arrives.
     */
    private void load(int level) {
        this.level = level;
        for (int i = level; i < chosen.length; i++) chosen[i] = null;
        items.clear();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(i < level ? chosen[i].name : "请选择");
            tabs[i].setVisibility(i <= level ? TextView.VISIBLE : TextView.GONE);
        }
        String parentId = level == 0 ? null : chosen[level - 1].id;
        switch (level) {
            case 0:
                addressProvider.provideProvinces(receiver(0));
                break;
            case 1:
                addressProvider.provideCitiesWith(parentId, receiver(1));
                break;
            case 2:
                addressProvider.provideCountiesWith(parentId, receiver(2));
                break;
            default:
                addressProvider.provideStreetsWith(parentId, receiver(3));
        }
    }

    private <T extends Region> AddressProvider.AddressReceiver<T> receiver(int forLevel) {
        // Fills the list on whichever thread calls send, and drops an answer if another level was
        // opened meanwhile. The library's selector instead hands each answer to a main-thread
        // Handler, so a provider that answers from a worker thread works there but not with this
        // stub.
        return data -> {
            if (forLevel != level) return;
            if (data == null || data.isEmpty()) {
                if (level > 0) finish();
                return;
            }
            items.addAll(data);
            // Opening at the user's area chooses its province and city, then shows its county's list.
            if (level + 1 < userArea.length) {
                for (Region region : data) {
                    if (userArea[level].equals(region.id)) {
                        choose(region);
                        return;
                    }
                }
            }
            userArea = new String[0];
        };
    }

    private void choose(Region region) {
        chosen[level] = region;
        if (level == chosen.length - 1) finish();
        else load(level + 1);
    }

    private void finish() {
        if (listener != null) {
            listener.onAddressSelected((Province) chosen[0], (City) chosen[1], (County) chosen[2], (Street) chosen[3]);
        } else {
            dismiss();
        }
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county, Street street);
    }
}
