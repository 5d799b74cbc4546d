/*
 * Click handler on a mode picker that switches the open edit dialog to type 2 after
 * service.checkPermission() returns true. Both holder layouts are hidden, the labels become the
 * delay and duration texts, longPressTime is loaded under a RangeInputFilter of 1 to 60000, and
 * type 2 is saved through the DAO. If the check fails, the edit dialog is dismissed instead. The
 * picker dialog is dismissed either way.
 */
package app.ui;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.PointBean;
import app.filter.RangeInputFilter;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class ShowModeTwoListener implements View.OnClickListener {
    public final UIService service;
    public final Dialog dialog;
    public final PointBean item;
    public ShowModeTwoListener(UIService service, PointBean item, Dialog dialog) {
        this.service = service;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (service.editDialog != null && service.editDialog.isShowing()) {
            if (service.checkPermission()) {
                TextView textView = (TextView) service.editDialog.findViewById(R.id.dialog_title);
                textView.setText(service.getString(R.string.dialog_mode_two_title));
                EditText editText = (EditText) service.editDialog.findViewById(R.id.edit_value2);
                TextView textView1 = (TextView) service.editDialog.findViewById(R.id.textView2);
                LinearLayout modeOneLayout = (LinearLayout) service.editDialog.findViewById(R.id.edit_holder_view_one);
                LinearLayout modeTwoLayout = (LinearLayout) service.editDialog.findViewById(R.id.edit_holder_view_three);
                TextView txtView3 = (TextView) service.editDialog.findViewById(R.id.textView3);
                TextView aboutTxt = (TextView) service.editDialog.findViewById(R.id.tvAbout);
                // Type 2 hides both holder layouts, so neither of the preset groups used by types
                // 1 and 3 appears.
                modeOneLayout.setVisibility(View.GONE);
                modeTwoLayout.setVisibility(View.GONE);
                textView1.setText(service.getString(R.string.delay_ms));
                txtView3.setText(service.getString(R.string.duration));
                aboutTxt.setText(service.getString(R.string.mode_two_about));
                // SaveItemListener rejects type 2 values below 500 with a shake, so a smaller
                // value typed here keeps the dialog open on save.
                editText.setFilters(new InputFilter[]{new RangeInputFilter(1, 60000)});
                editText.setText(item.longPressTime + "");
                item.type = 2;
                TextView b = (TextView) service.editDialog.findViewById(R.id.button3);
                TextView def = (TextView) service.editDialog.findViewById(R.id.button);
                TextView one = (TextView) service.editDialog.findViewById(R.id.mode_one_txt);
                b.setText(service.getString(R.string.reset));
                def.setText(service.getString(R.string.def));
                one.setText(service.getString(R.string.mode_one));
                // Persisted only after every widget is updated; cancelling the edit dialog
                // afterwards still leaves the item as type 2.
                service.daoSession.pointBeanDao.update(item);
            } else {
                // A failed permission check closes the edit dialog, and the picker is closed just
                // below.
                service.editDialog.dismiss();
            }
        }
        dialog.dismiss();
    }
}
