/*
 * Handles the edit dialog's save click: reads its four edit fields, looks up the point at the
 * index held in the clicked view's tag, writes the parsed numbers into that point, persists it,
 * and closes the dialog after refreshing point colours. The point type comes from item, which the
 * mode handlers set, while the values go to the list's bean at that index. The third field is the
 * mode value, stored into slideTime, clickTime or longPressTime for types 3, 1 and 2, and the type
 * also decides which overlay views the point keeps. Any exception is printed and leaves the dialog
 * open.
 */
package app.ui;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import app.database.PointBean;
import app.style.ViewStyler;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class SaveItemListener implements View.OnClickListener {
    public final UIService service;
    /**
     * Only its type is read here; none of its fields are written.
     */
    public final PointBean item;

    public SaveItemListener(UIService service, PointBean item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            EditText editOne = (EditText) service.editDialog.findViewById(R.id.edit_value);
            EditText editTwo = (EditText) service.editDialog.findViewById(R.id.edit_value1);
            EditText editThr = (EditText) service.editDialog.findViewById(R.id.edit_value2);
            EditText editFour = (EditText) service.editDialog.findViewById(R.id.edit_value3);
            TextView textView = (TextView) service.editDialog.findViewById(R.id.textView2);
            String editOneStr = editOne.getText().toString();
            String editTwoStr = editTwo.getText().toString();
            String editThrStr = editThr.getText().toString();
            String editFrStr = editFour.getText().toString();

            // A null or non-Integer tag throws into the catch; an index past the end of points
            // skips every update but still closes the dialog below.
            int index = (int) v.getTag();
            if (service.project.points.size() > index) {
                PointBean bean = service.project.points.get(index);
                // With the third field empty, neither the mode value nor the overlay views change.
                if (!TextUtils.isEmpty(editThrStr)) {
                    // Non-numeric text throws here, before any field of bean is written.
                    int modeNumber = Integer.valueOf(editThrStr);
                    if (item.type == 3
                            || item.type == 1 || item.type == 2) {
                        // Types 1 and 2 keep only the main view: the second and background views
                        // are removed from the window and nulled, and the label is reset to the
                        // one-based index, so index 0 shows 1.
                        if (item.type != 3) {
                            if (bean.secondView != null) {
                                service.windowManager.removeView(bean.secondView);
                                bean.secondView = null;
                            }
                            if (bean.backgroundView != null) {
                                service.windowManager.removeView(bean.backgroundView);
                                bean.backgroundView = null;
                            }
                            if (bean.mainView != null) {
                                TextView txt = (TextView) bean.mainView.findViewById(R.id.tv_point_index);
                                txt.setText(bean.index + 1 + "");
                            }
                        } else if (bean.backgroundView == null) {
                            if (bean.mainView != null) {
                                service.windowManager.removeView(bean.mainView);
                                PointBean newBean = service.createPairViews(service.windowManager,
                                        service.inflater, bean, true);
                                bean.mainView = newBean.mainView;
                                bean.secondView = newBean.secondView;
                                bean.backgroundView = newBean.backgroundView;
                            }
                        }
                    }
                    if (item.type == 3) {
                        bean.slideTime = modeNumber;
                    } else if (item.type == 1) {
                        bean.clickTime = modeNumber;
                    } else if (item.type == 2) {
                        // Values below 500 are rejected: the label is flagged and shaken, the dialog stays open
                        if (modeNumber < 500) {
                            textView.setTextColor(service.getResources().getColor(R.color.alert_red));
                            // The post-increment makes successive rejections cycle through five
                            // tilt angles; for example, lastIndex 7 gives mod 2 and a 2 degree
                            // swing.
                            int mod = (service.lastIndex++) % 5;
                            float maxAngle;
                            if (mod == 0) {
                                maxAngle = 1.8f;
                            } else if (mod == 1) {
                                maxAngle = -2f;
                            } else if (mod == 2) {
                                maxAngle = 2f;
                            } else if (mod == 3) {
                                maxAngle = -1.5f;
                            } else {
                                maxAngle = 1.5f;
                            }
                            DisplayMetrics dm = new DisplayMetrics();
                            service.windowManager.getDefaultDisplay().getMetrics(dm);
                            // Swings from maxAngle to -maxAngle about a pivot of 40 by 47 dp; at
                            // density 2 that pivot is 80 by 94 pixels.
                            RotateAnimation animation = new RotateAnimation(maxAngle, -maxAngle,
                                    80f * dm.density / 2f, 94f * dm.density / 2f);
                            animation.setDuration(160l);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Restores the label's normal colour once the shake ends.
                                    ViewStyler.applyTextColor(service, R.color.text_normal, textView);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            textView.startAnimation(animation);
                            // Skips the other fields, the DAO update and the dismiss.
                            return;
                        }
                        bean.longPressTime = modeNumber;
                    }
                }

                // Each remaining field is applied only when it is non-empty, so a blank field
                // keeps the bean's current value.
                if (!TextUtils.isEmpty(editOneStr)) {
                    bean.gestureTimes = Integer.parseInt(editOneStr);
                }
                if (!TextUtils.isEmpty(editTwoStr)) {
                    bean.triggerInterval = Integer.valueOf(editTwoStr);
                }
                if (!TextUtils.isEmpty(editFrStr)) {
                    bean.waitTime = Integer.valueOf(editFrStr);
                }
                // With a negative id, only the in-memory bean changes.
                if (bean.id >= 0) {
                    service.daoSession.pointBeanDao.update(bean);
                }

            }
            if (service.editDialog != null) {
                service.updatePointColors(service.permissionGranted);
                service.editDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
