/*
 * Lists users with one checkbox each and tracks checked state by row position in a HashMap held in
 * a static field. Because the field is static, the map is shared by every instance and can be read
 * through getCheckedMap. On construction the map is filled so that only rows whose user name
 * equals the current student's name start checked. Tapping a row's layout flips its entry and
 * refreshes the list, and getView sets each checkbox from the map.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCheckAdapter extends BaseAdapter {
    private ArrayList<UserEntity> users;
    private Context context;
    /**
     * Keys are row positions, not user ids; because the field is static, creating a second adapter
     * replaces the map the first one used.
     */
    private static HashMap<Integer, Boolean> checkedMap;

    /**
     * The caller's map is stored as given and then overwritten for every position from 0 to size -
     * 1.
     */
    public UserCheckAdapter(Context context, ArrayList<UserEntity> users, HashMap<Integer, Boolean> checkedMap) {
        this.users = users;
        this.context = context;
        UserCheckAdapter.checkedMap = checkedMap;
        initCheckedState();

    }

    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public static void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
        UserCheckAdapter.checkedMap = checkedMap;
    }

    private void initCheckedState() {
        for (int i = 0; i < users.size(); i++) {
            // AppSession.stuInfo must be set. Matching is by name, so with users [A, B, A] and
            // student A the map becomes {0: true, 1: false, 2: true}.
            if (users.get(i).getUserName().equals(AppSession.stuInfo.getStudentName())) {
                getCheckedMap().put(i, true);
            } else {
                getCheckedMap().put(i, false);
            }

        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UserEntity user = users.get(position);
        // A LayoutInflater is obtained on every call, but it is used only when a new row has to be
        // inflated.
        LayoutInflater inflater = LayoutInflater.from(context);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.assist_device_binding_list_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.validDateText = (TextView) convertView.findViewById(R.id.tv_device_validdata);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.linear_layout_up);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        System.out.println(checkedMap.toString());

        holder.nameText.setText(user.getUserName());

        // A new listener is attached on each bind and captures this call's position, so it toggles
        // the entry for the row currently shown.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing needs an entry for this position; initCheckedState supplies one for
                // every index present when the adapter was built.
                if (checkedMap.get(position)) {
                    checkedMap.put(position, false);
                    // The same map is assigned back, so the put on the previous line has already
                    // taken effect.
                    setCheckedMap(checkedMap);
                } else {
                    checkedMap.put(position, true);
                    setCheckedMap(checkedMap);
                }
                // The refresh runs getView again, so the checkbox picks up the new value.
                notifyDataSetChanged();

            }
        });

        // The checkbox is only drawn from the map here; taps reach the map through clickLayout
        // instead.
        holder.checkBox.setChecked(getCheckedMap().get(position));


        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView nameText;
        TextView validDateText;
        LinearLayout clickLayout;
    }
}
