/*
 * Runs a foreground service that keeps a floating control bar and draggable marker windows over
 * other apps, one marker set per PointBean of the project named by projectName, stored with
 * greenDAO. onStartCommand opens the database, loads or creates that project, adds the control bar
 * once and then rebuilds a window set for every point through showPoint. Tapping a marker opens a
 * popup menu anchored beside it, and dragging saves the new position straight to the database.
 * startRun rebuilds the markers as untouchable windows and starts a GestureTask thread on the
 * EngineHolder, guarded by the MMKV "Run" key. Three broadcast receivers flash markers as gestures
 * are played, restore touchable markers when the engine stops and interrupt the run when the
 * screen turns off. The shared rule is that a point's position in project.points equals its index
 * field and the tag on its views, because click handlers and menus find points by that tag.
 */
package com.bridatix.autoinput.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompatJellybean;

import app.style.ViewStyler;
import app.clicker.core.control.ControlLayerListener;
import app.database.DaoMaster;
import app.database.DaoSession;
import app.database.PointBean;
import app.database.Project;
import app.engine.EngineHolder;
import app.engine.GestureTask;
import app.ui.CancelEditListener;
import app.ui.DatabaseUpgradeHelper;
import app.ui.DelayTimer;
import app.ui.DeleteActionListener;
import app.ui.EditDialogApplyListener;
import app.ui.EditDialogConfirmListener;
import app.clicker.core.ui.FirstValueWatcher;
import app.ui.FocusRestoreListener;
import app.ui.HelpClickListener;
import app.ui.HideOverlayListener;
import app.clicker.core.ui.IntervalWatcher;
import app.ui.EditActionListener;
import app.ui.SaveItemListener;
import app.ui.SelectFourOptionsListener;
import app.ui.SelectThreeOptionsListener;
import app.ui.SelectionWatcher;
import app.ui.SetText20And80Listener;
import app.ui.SetText25Listener;
import app.ui.SetText2And8Listener;
import app.ui.SetText2000Listener;
import app.ui.SetText300Listener;
import app.ui.ShowEditDialogListener;
import app.ui.StartClickerListener;
import app.ui.TimeFieldWatcher;
import app.util.AccessibilityHelper;
import app.util.PermissionUtils;
import app.filter.RangeInputFilter;
import app.common.android.util.UiUtils;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.activity.HelpActivity;
import com.bridatix.autoinput.databasem.PointBeanDao;
import com.bridatix.autoinput.databasem.ProjectDao;
import com.bridatix.autoinput.widget.CtlLayerImageView;
import com.bridatix.autoinput.widget.CustomBgView;
import com.bridatix.autoinput.widget.PointView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Started, never bound: onBind returns null, so all work arrives through onStartCommand, the three
 * receivers registered in onCreate and the listeners attached to the overlay windows.
 */
public class UIService extends Service {
    /**
     * Static so other components can read it without a reference to the service; it is set true on
     * every onStartCommand and cleared at the end of onDestroy, even when cleanup fails.
     */
    public static boolean running;
    public View floatView;
    public RelativeLayout panelLayout;
    public RelativeLayout collapsedPanel;
    public CtlLayerImageView menuButton;
    public LinearLayout controlBar;
    public CtlLayerImageView startButton;
    public CtlLayerImageView stopButton;
    public CtlLayerImageView pauseButton;
    public CtlLayerImageView toggleButton;
    public CtlLayerImageView settingsButton;
    public EngineHolder taskRunner;

    public LayoutInflater inflater;
    public WindowManager windowManager;
    public WindowManager.LayoutParams floatParams;
    public Context appContext;
    /**
     * Set only after windowManager.addView succeeds for the control bar and cleared in onDestroy,
     * so a start without overlay permission leaves it false and a later start tries again.
     */
    public boolean floatAdded = false;

    /**
     * Lookup key for the project row; every start loads the row with this name or inserts a new
     * project under it.
     */
    public String projectName = "default";
    public DaoMaster.DevOpenHelper dbHelper;
    public SQLiteDatabase database;
    public DaoSession daoSession;
    /**
     * Loaded once per service instance and then reused; its points list feeds every marker window,
     * and list position must match each point's index because views and menus are tagged with
     * index and resolved through points.get.
     */
    public Project project = null;


    public Dialog editDialog;
    /**
     * Picks the landscape or portrait dialog layouts; it keeps the portrait default until the
     * first onConfigurationChanged arrives, whatever the real orientation is at start.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True while markers are hidden by hideAllPoints; startRun then keeps the rebuilt markers
     * invisible, EngineStopReceiver skips its rebuild, and rebuildPointViews clears it again.
     */
    public boolean stopped = false;
    public int lastIndex = 0;

    /**
     * Holds the DelayTimer created on start when "Authorization" is stored; onDestroy cancels it.
     */
    public CountDownTimer timer;
    public ControlLayerListener controlLayerListener = new ControlLayerListener(this);
    public EngineStopReceiver engineStopReceiver = null;
    public ScreenReceiver screenReceiver;
    public ClickerReceiver clickerReceiver = null;

    /**
     * Time a marker drag ended; marker click handlers ignore clicks that arrive within 200 ms of
     * it, so releasing a drag does not also open the popup menu. Zero means the last gesture was a
     * tap.
     */
    public long lastClickTime = 0;
    public int dragDeltaX = 0, dragDeltaY = 0, touchDeltaX = 0, touchDeltaY = 0;
    /**
     * Result of the latest checkPermission; later recolouring calls pass it to updatePointColors
     * so markers keep the look that matches the accessibility state.
     */
    public boolean permissionGranted = true;
    /**
     * The one open popup menu window, tagged with the index of the point it belongs to; null when
     * no menu is shown. Every path that opens a menu or builds marker windows removes the old one
     * first.
     */
    public View activePointView;

    /**
     * selected false shows the running icon while a gesture plays; true restores the normal icon.
     * ClickerReceiver calls it with false on a broadcast and with true when its timer ends.
     */
    public static void updateIcon(UIService service, ImageView view, boolean selected) {
        if (!selected) {
            view.setImageDrawable(service.getDrawable(R.mipmap.ic_point_running));
        } else {
            view.setImageDrawable(service.getDrawable(R.mipmap.ic_point));
        }
    }

    /**
     * Hides markers without removing their windows, so they keep their layout and listeners; the
     * toggle icon and stopped flag change only after the loop, so an exception there, for example
     * a null toggleButton, leaves stopped false though views may already be hidden.
     */
    public void hideAllPoints() {
        try {
            // Falls back to the system service when the field is not yet set, so the method also
            // works before onStartCommand has filled windowManager.
            WindowManager windowManager = this.windowManager != null ?
                    this.windowManager : (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            for (int i = 0; i < project.points.size(); i++) {
                // Points with no main window are skipped entirely, since second and background
                // views exist only alongside a main view.
                if (windowManager != null && project.points.get(i) != null && project.points.get(i).mainView != null) {
                    project.points.get(i).mainView.setVisibility(View.INVISIBLE);
                    if (project.points.get(i).secondView != null) {
                        project.points.get(i).secondView.setVisibility(View.INVISIBLE);
                    }
                    if (project.points.get(i).backgroundView != null) {
                        project.points.get(i).backgroundView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            toggleButton.setImageDrawable(getDrawable(R.mipmap.ic_points_hidden));
            stopped = true;
        } catch (Exception e) {
        }
    }

    /**
     * Reacts only to the screen turning off; the screen-on and user-present actions are registered
     * but reach empty branches.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Only while a run is active: the full control bar is shown again, the collapsed
                // panel hidden, and the gesture thread interrupted through stopRunThread.
                if (MMKV.defaultMMKV().decodeBool("Run", false)) {
                    controlBar.setVisibility(View.VISIBLE);
                    collapsedPanel.setVisibility(View.GONE);
                    stopRunThread();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {

            }
        }

    }

    /**
     * Gives visual feedback for gestures played by the engine: each broadcast carries a type, a
     * list index and a gesture time in ms, and the matching marker is recoloured for that long.
     */
    public class ClickerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                //  取得包裹在Intent中的资料
                if (action.equals("jinglingyu.clicker.action")) {
                    String type = intent.getStringExtra("type");
                    if (type.equals("click")) {
                        // A missing index extra yields -1, so points.get throws and the outer
                        // catch drops the broadcast; the same happens for an index beyond the
                        // list.
                        int index = intent.getIntExtra("index", -1);
                        int gestureTime = intent.getIntExtra("gestureTime", 1);
                        View mainView = project.points.get(index).mainView;
                        ImageView tView = mainView.findViewById(R.id.im_point);
                        TextView nTv = mainView.findViewById(R.id.tv_point_index);
                        updateIcon(UIService.this, tView, false);
                        nTv.setTextColor(getResources().getColor(R.color.point_text_pressed));
                        // With total and tick both equal to gestureTime, onTick never matters and
                        // onFinish fires once after the gesture time; for example gestureTime 300
                        // restores the normal icon and black text after about 300 ms, while the
                        // default of 1 restores it at once.
                        CountDownTimer timer = new CountDownTimer(gestureTime, gestureTime) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                updateIcon(UIService.this, tView, true);
                                ViewStyler.applyTextColor(UIService.this, R.color.black_color, nTv);
                            }
                        }.start();
                    } else if (type.equals("skip_click")) {
                        int index = intent.getIntExtra("index", -1);
                        View mainView = project.points.get(index).mainView;
                        ImageView tView = mainView.findViewById(R.id.im_point);
                        TextView nTv = mainView.findViewById(R.id.tv_point_index);
                        // No timer here: the no-permission look stays until something else
                        // recolours the marker, such as updatePointColors or the next click
                        // broadcast.
                        tView.setImageDrawable(getDrawable(R.drawable.point_no_permission));
                        nTv.setTextColor(getResources().getColor(R.color.point_text_no_permission));
                    } else if (type.equals("slide")) {
                        int index = intent.getIntExtra("index", -1);
                        int gestureTime = intent.getIntExtra("gestureTime", 1);
                        View mainView = project.points.get(index).mainView;
                        ImageView tView = mainView.findViewById(R.id.im_point);
                        TextView nTv = mainView.findViewById(R.id.tv_point_index);

                        // Slide broadcasts assume a pair point; a point without a second view
                        // makes findViewById throw, and the catch ignores the broadcast.
                        View secondView = project.points.get(index).secondView;
                        ImageView tView2 = secondView.findViewById(R.id.im_point);
                        TextView nTv2 = secondView.findViewById(R.id.tv_point_index);

                        updateIcon(UIService.this, tView, false);
                        updateIcon(UIService.this, tView2, false);
                        nTv.setTextColor(getResources().getColor(R.color.point_text_pressed));
                        nTv2.setTextColor(getResources().getColor(R.color.point_text_pressed));
                        View backgroundView = project.points.get(index).backgroundView;
                        CustomBgView bg = ((CustomBgView) backgroundView);

                        // The line between the two markers switches to its alternate gradient for
                        // the gesture, and onFinish puts it back with updateGradient before
                        // restoring both icons.
                        bg.applyAltGradient();
                        CountDownTimer timer = new CountDownTimer(gestureTime, gestureTime) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                if (bg != null) {
                                    bg.updateGradient();
                                }
                                updateIcon(UIService.this, tView, true);
                                ViewStyler.applyTextColor(UIService.this, R.color.black_color, nTv);
                                updateIcon(UIService.this, tView2, true);
                                ViewStyler.applyTextColor(UIService.this, R.color.black_color, nTv2);
                            }
                        }.start();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs when the engine broadcasts that it stopped: every marker window set is removed and
     * rebuilt touchable, undoing the untouchable windows startRun created.
     */
    public class EngineStopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                //  取得包裹在Intent中的资料
                if (action.equals("jinglingyu.intent.action.engineStoped")) {
                    // When markers were hidden before the run, nothing is rebuilt, so they stay
                    // hidden until the user shows them again.
                    if (project != null && !stopped) {
                        for (int i = 0; i < project.points.size(); i++) {
                            PointBean pi = project.points.get(i);
                            if (pi != null) {
                                if (pi.mainView != null) {
                                    windowManager.removeView(pi.mainView);
                                }
                                if (pi.secondView != null) {
                                    windowManager.removeView(pi.secondView);
                                }
                                if (pi.backgroundView != null) {
                                    windowManager.removeView(pi.backgroundView);
                                }

                                // Releases the point's view references before new windows are
                                // created, so the fields never point at removed windows.
                                pi.release();

                                if (pi.type == 3) {
                                    // showCloseMenu true drops FLAG_NOT_TOUCHABLE, so the rebuilt
                                    // markers accept taps and drags again; createPairViews already
                                    // writes the views into pi and returns pi itself.
                                    PointBean pb = createPairViews(windowManager, inflater, pi, true);

                                    pi.mainView = pb.mainView;
                                    pi.secondView = pb.secondView;
                                    pi.backgroundView = pb.backgroundView;
                                } else {
                                    pi.mainView = createPointView(windowManager, inflater, pi, true);
                                }

                            }
                        }
                        // Recolours using the last permission result, because freshly built
                        // markers always start with the normal icon.
                        updatePointColors(permissionGranted);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later the notification needs a channel; it is created high importance but with
        // lights, vibration and sound turned off, so it does not alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);

            NotificationChannel notificationChannel = new NotificationChannel("notification_jinglingyu_01",
                    name, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription(getString(R.string.notification_text));
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{0});  //设置震动频率
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        Context c = this.appContext;
        List<NotificationCompat.Action> actionGenerators = new ArrayList<>();
        List<NotificationCompat.Action> actionExtenders = new ArrayList<>();

        // A blank Notification serves as a template whose default fields are copied into the
        // builder below; since its flags stay 0, ongoing, only-alert-once, auto-cancel and
        // full-screen priority all come out false.
        Notification notification = new Notification();

        notification.when = System.currentTimeMillis();

        notification.audioStreamType = Notification.STREAM_DEFAULT;
        List<String> people = new ArrayList<>();

        notification.icon = R.mipmap.ic_launcher;
        Bitmap notify_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        if (notify_icon != null) {
            // Before O_MR1 the large icon is scaled down to fit the platform's limit while keeping
            // its aspect ratio: a 192x144 bitmap with a 64x64 limit gives factor min(64/192,
            // 64/144) = 0.333 and a 64x48 result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                Resources res = c.getResources();
                int maxLargeIconWidth = res.getDimensionPixelSize(R.dimen.notification_large_icon_width);
                int maxLargeIconHeight = res.getDimensionPixelSize(R.dimen.notification_large_icon_height);
                if (notify_icon.getWidth() > maxLargeIconWidth || notify_icon.getHeight() > maxLargeIconHeight) {
                    // Math.max(1, ...) keeps a zero-sized bitmap from dividing by zero.
                    double shrinkFactor = Math.min((double) maxLargeIconWidth /
                                    Math.max(1, notify_icon.getWidth()),
                            (double) maxLargeIconHeight /
                                    Math.max(1, notify_icon.getHeight()));
                    notify_icon = Bitmap.createScaledBitmap(notify_icon,
                            (int) Math.ceil(notify_icon.getWidth() * shrinkFactor),
                            (int) Math.ceil(notify_icon.getHeight() * shrinkFactor), true);

                }
            }
        }
        String appNameS = getString(R.string.app_name);

        CharSequence title = appNameS;
        // Title and text are cut to 5120 characters, the longest length kept here for either
        // field.
        if (title != null && title.length() > 5120) {
            title = title.subSequence(0, 5120);
        }

        CharSequence subTitle = getString(R.string.notification_text);
        if (subTitle != null && subTitle.length() > 5120) {
            subTitle = subTitle.subSequence(0, 5120);
        }

        notification.when = System.currentTimeMillis();

        notification.defaults = 8;
        notification.vibrate = new long[]{0};
        notification.sound = null;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = (new AudioAttributes.Builder())
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        ArrayList<String> allowlist = new ArrayList<String>();
        Bundle extras = new Bundle();
        Notification.Builder builder;
        // On O and later the builder is bound to the channel created above; older versions ignore
        // channels and use the builder's own settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(c, "notification_jinglingyu_01");
        } else {
            builder = new Notification.Builder(c);
        }
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setContentInfo(null)
                .setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(notify_icon)
                .setNumber(0)
                .setProgress(0, 0, false)
                .setSubText(null)
                .setUsesChronometer(false)
                .setPriority(Notification.PRIORITY_DEFAULT);

        for (NotificationCompat.Action action : actionGenerators) {
            Notification.Action.Builder actionBuilder =
                    new Notification.Action.Builder(null,
                            null, null);
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            actionBuilder.setAllowGeneratedReplies(false);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(0);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                actionBuilder.setContextual(false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);

            actionBuilder.addExtras(actionExtras);


            builder.addAction(actionBuilder.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null);

        builder.setCategory(null)
                .setColor(0)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setPublicVersion(null)
                .setSound(notification.sound, notification.audioAttributes);

        for (String person : people) {
            builder.addPerson(person);
        }


        Bundle notificationExtras;
        if (actionExtenders.size() > 0) {
            notificationExtras = new Bundle();
            Bundle carExtenderBundle
                    = notificationExtras.getBundle("android.car.EXTENSIONS");
            if (carExtenderBundle == null) {
                carExtenderBundle = new Bundle();
            }

            Bundle carExtenders = new Bundle();
            for (int i = 0; i < actionExtenders.size(); i++) {
                String key = Integer.toString(i);
                NotificationCompat.Action action = actionExtenders.get(i);
                Object lock = NotificationCompatJellybean.sActionsLock;

                {
                    Bundle actionExtrasBundle = new Bundle();
                    actionExtrasBundle.putInt("icon", 0);
                    actionExtrasBundle.putCharSequence("title", null);
                    actionExtrasBundle.putParcelable("actionIntent", null);
                    Bundle remoteInputExtras = new Bundle();
                    remoteInputExtras.putBoolean("android.support.allowGeneratedReplies", false);

                    actionExtrasBundle.putBundle("extras", remoteInputExtras);
                    actionExtrasBundle.putParcelableArray("remoteInputs", NotificationCompatJellybean.toBundleArray(null));
                    actionExtrasBundle.putBoolean("showsUserInterface", false);
                    actionExtrasBundle.putInt("semanticAction", 0);
                    carExtenders.putBundle(key, actionExtrasBundle);
                }

            }
            carExtenderBundle.putBundle("invisible_actions", carExtenders);
            notificationExtras.putBundle("android.car.EXTENSIONS", carExtenderBundle);
            extras.putBundle("android.car.EXTENSIONS", carExtenderBundle);
        } else {
            notificationExtras = null;
        }
        builder.setExtras(notificationExtras).setRemoteInputHistory((CharSequence[]) null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                    .setShortcutId(null)
                    .setTimeoutAfter(0)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // The channel id is a non-empty literal, so on O and later this always clears sound,
            // defaults, lights and vibration on the builder and leaves alerting to the channel
            // settings.
            if (!TextUtils.isEmpty("notification_jinglingyu_01")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);

        }
        // Promotes the service to the foreground with notification id 1 as soon as it is created;
        // onDestroy removes the notification with stopForeground(true).
        startForeground(1, builder.build());


        // All three receivers are registered on every creation and unregistered in onDestroy; they
        // use project and windowManager, which stay null until onStartCommand, and their try
        // blocks absorb the failures that causes.
        engineStopReceiver = new EngineStopReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jinglingyu.intent.action.engineStoped");

        registerReceiver(engineStopReceiver, intentFilter);

        screenReceiver = new ScreenReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, intentFilter);

        clickerReceiver = new ClickerReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("jinglingyu.clicker.action");
        registerReceiver(clickerReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = this.getResources().getConfiguration().orientation;
    }

    /**
     * May run many times per service instance. The database helper, database, session and project
     * are created only on the first call and reused after that. The control bar is added only
     * while floatView is null and floatAdded is false. The EngineHolder is created on the first call
     * and kept, so a later call leaves a running thread within reach of stopRunThread. Every call
     * creates a new DelayTimer whenever "Authorization" is non-empty.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Opens the "autoinput.db" file through the upgrade helper only once; later starts reuse
        // the same helper and writable database.
        if (dbHelper == null) {
            // 初始化数据库
            dbHelper = new DatabaseUpgradeHelper(this, this, "autoinput.db");
        }

        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }


        // A new DaoMaster is made on each start, but the session is created only once, so entities
        // loaded before stay the same objects.
        DaoMaster mDaoMaster = new DaoMaster(database);

        if (daoSession == null) {
            // The Session identity scope makes greenDAO hand back the same object for the same row
            // within this session, so project and its PointBeans are shared instances.
            daoSession = (DaoSession) mDaoMaster.newSession(IdentityScopeType.Session);
        }

        if (this.project == null) {
            Project project;
            // Only an exact name match counts; with zero or two or more matching rows, project
            // stays null and a fresh project is inserted under the same name.
            List<Project> projects = daoSession.projectDao.queryBuilder().
                    where(ProjectDao.Properties.Name.eq(projectName)).list();

            if (projects.size() == 1) {
                // 读取该项目的点，按序号排序
                Project loaded = projects.get(0);
                Long projectId = projects.get(0).id;
                QueryBuilder<PointBean> pointsBuilder = daoSession.pointBeanDao.queryBuilder();
                Property property = PointBeanDao.Properties.ProjectId;
                // eq(null) only reserves a parameter slot; setParameter(0, projectId) fills it on
                // the thread-bound query, giving the project's points sorted by their index.
                pointsBuilder.where(property.eq(null));
                pointsBuilder.orderAsc(PointBeanDao.Properties.Index);
                Query<PointBean> query = pointsBuilder.build().forCurrentThread();
                query.setParameter(0, projectId);
                loaded.points = query.list();
                Project first = projects.get(0);
                // loaded and first are the same entity, so this lazy-load path runs only when the
                // list assignment above left points null; it builds and caches the DAO's shared
                // points query once.
                if (first.points == null) {
                    DaoSession session = first.daoSession;
                    if (session == null) {
                        throw new DaoException("Entity is detached from DAO context");
                    }
                    PointBeanDao pointBeanDao = session.pointBeanDao;
                    Long firstId = first.id;
                    // The DAO's cached query is created under the DAO lock so two threads cannot
                    // both build it.
                    synchronized (pointBeanDao) {
                        if (pointBeanDao.pointsQuery == null) {
                            QueryBuilder<PointBean> queryBuilder = pointBeanDao.queryBuilder();
                            queryBuilder.where(property.eq(null));
                            pointBeanDao.pointsQuery = queryBuilder.build();
                        }
                    }
                    Query<PointBean> pointsQuery = pointBeanDao.pointsQuery.forCurrentThread();
                    pointsQuery.setParameter(0, firstId);
                    List<PointBean> points = pointsQuery.list();
                    // Re-checks under the entity lock so a list set by another thread is kept
                    // rather than replaced.
                    synchronized (first) {
                        if (first.points == null) {
                            first.points = points;
                        }
                    }
                }
                project = projects.get(0);
            } else {
                project = null;
            }

            this.project = project;
            if (this.project == null) {
                // A new project gets a null id so insertOrReplace assigns the row id, which is
                // stored back on the entity.
                this.project = new Project(null, projectName, 0, 10);

                // Points are inserted only when the new project already carries a list; each gets
                // the project id first so the rows link to the project.
                if ((this.project.id = daoSession.projectDao.insertOrReplace(this.project)) >= 0L
                        && this.project.points != null) {
                    for (int i = 0; i < this.project.points.size(); i++) {
                        this.project.points.get(i).projectId = this.project.id;
                        this.project.points.get(i).id = daoSession.pointBeanDao.insert(this.project.points.get(i));
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("Authorization"))) {
            timer = new DelayTimer(this, 1000 * 60 * 3, 1000 * 60);
            timer.start();
        }
        running = true;
        if (taskRunner == null) {
            taskRunner = new EngineHolder(this);
        }

        if (floatView == null) {
            try {
                if (windowManager == null) {
                    windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                }
                if (this.inflater == null) {
                    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                if (!floatAdded) {
                    // Without overlay permission only a toast is shown and no control bar is
                    // added; floatView and floatAdded stay unset, so the next start checks again.
                    if (PermissionUtils.hasOverlayPermission(this.appContext) == false) {
                        Toast.makeText(appContext, this.getString(R.string.overlay_permission_missing), Toast.LENGTH_SHORT).show();
                    } else {
                        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                        floatParams = params;

                        // O and later require TYPE_APPLICATION_OVERLAY for windows over other
                        // apps; older versions use TYPE_SYSTEM_ALERT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        } else {
                            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                        }

                        params.format = PixelFormat.RGBA_8888;

                        // NOT_FOCUSABLE keeps keyboard input with the app underneath, and
                        // NOT_TOUCH_MODAL lets touches outside the bar reach other windows.
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                        // With left and vertical-centre gravity, x and y are offsets from the
                        // middle of the left edge, which FloatTouchListener then changes while
                        // dragging.
                        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        params.x = 0;
                        params.y = 0;
                        this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        floatView = this.inflater.inflate(R.layout.float_control_bar, null, false);

                        controlBar = floatView.findViewById(R.id.cl_execute_bar);
                        startButton = floatView.findViewById(R.id.im_start);
                        panelLayout = (floatView.findViewById(R.id.rl_execute));
                        stopButton = (floatView.findViewById(R.id.cb_ctl_execute_stop));
                        pauseButton = (floatView.findViewById(R.id.cb_ctl_execute_pause));
                        toggleButton = (floatView.findViewById(R.id.cb_ctl_execute_toggle));
                        settingsButton = (floatView.findViewById(R.id.cb_ctl_execute_settings));
                        menuButton = floatView.findViewById(R.id.cb_ctl_execute_menu);
                        collapsedPanel = (floatView.findViewById(R.id.rl_execute_collapsed));
                        collapsedPanel.setVisibility(View.GONE);
                        // All five control buttons share one ControlLayerListener, which gets this
                        // service at construction.
                        menuButton.setControlLayerInterface(controlLayerListener);
                        panelLayout.setOnClickListener(new StartClickerListener(this));

                        startButton.setControlLayerInterface(controlLayerListener);
                        stopButton.setControlLayerInterface(controlLayerListener);
                        pauseButton.setControlLayerInterface(controlLayerListener);
                        toggleButton.setControlLayerInterface(controlLayerListener);
                        settingsButton.setControlLayerInterface(controlLayerListener);

                        // The touch listener is attached after the window is added because it
                        // calls updateViewLayout on that window.
                        windowManager.addView(floatView, floatParams);
                        //控制悬浮窗位置
                        floatView.setOnTouchListener(new FloatTouchListener());

                        floatAdded = true;

                    }
                }

            } catch (Exception e) {
            }
        }
        // Each existing point has its windows removed and created again by showPoint, so repeated
        // starts do not stack duplicate markers; an empty or null list makes showPoint(-1) append
        // a first centred point.
        if (this.project != null) {
            if (project.points != null && project.points.size() != 0) {
                for (int j = 0; j < project.points.size(); ++j) {
                    showPoint(j);
                }
            } else {
                showPoint(-1);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resets the flag to true before checking, so enabling the accessibility service between calls
     * clears the no-permission look on the next call.
     */
    public final boolean checkPermission() {
        permissionGranted = true;
        if (AccessibilityHelper.isServiceEnabled(this) == false) {
            permissionGranted = false;
            Toast.makeText(appContext, getString(R.string.accessibility_off), Toast.LENGTH_LONG).show();
        }

        updatePointColors(permissionGranted);

        return permissionGranted;
    }

    /**
     * Without permission, long-press (type 2) and pair (type 3) markers get the no-permission look
     * while type 1 markers keep the normal look; with permission every marker gets the normal icon
     * and black text.
     */
    public final void updatePointColors(boolean granted) {
        if (granted == false) {
            for (PointBean p : project.points) {
                if (p != null) {
                    if (p.mainView != null) {
                        if (p.type == 2) {
                            ImageView imageView = p.mainView.findViewById(R.id.im_point);
                            TextView nTv = p.mainView.findViewById(R.id.tv_point_index);
                            imageView.setImageDrawable(getDrawable(R.drawable.point_no_permission));
                            nTv.setTextColor(getResources().getColor(R.color.point_text_no_permission));
                        } else if (p.type == 1) {
                            ImageView imageView = p.mainView.findViewById(R.id.im_point);
                            TextView nTv = p.mainView.findViewById(R.id.tv_point_index);
                            imageView.setImageDrawable(getDrawable(R.mipmap.ic_point));
                            nTv.setTextColor(getResources().getColor(R.color.black_color));
                        } else if (p.type == 3) {
                            ImageView imageView = p.mainView.findViewById(R.id.im_point);
                            TextView nTv = p.mainView.findViewById(R.id.tv_point_index);
                            imageView.setImageDrawable(getDrawable(R.drawable.point_no_permission));
                            nTv.setTextColor(getResources().getColor(R.color.point_text_no_permission));

                            View secondView = p.secondView;
                            if (secondView != null) {
                                ImageView imageView1 = secondView.findViewById(R.id.im_point);
                                TextView nTv1 = secondView.findViewById(R.id.tv_point_index);
                                imageView1.setImageDrawable(getDrawable(R.drawable.point_no_permission));
                                nTv1.setTextColor(getResources().getColor(R.color.point_text_no_permission));
                            }

                            View backgroundView = p.backgroundView;
                            if (backgroundView != null) {
                                CustomBgView bg = ((CustomBgView) backgroundView);
                                // The line's gradient keeps its current start and end points but
                                // switches to the no-permission colours; invalidate forces it to
                                // redraw.
                                LinearGradient linearGradient = new LinearGradient(bg.startX, bg.startY, bg.endX, bg.endY,
                                        bg.context.getResources().getColor(R.color.gradient_no_permission_start),
                                        bg.context.getResources().getColor(R.color.gradient_no_permission_end),
                                        Shader.TileMode.CLAMP);
                                bg.paint.setShader(linearGradient);
                                bg.invalidate();
                            }

                        }
                    }
                }

            }
        } else {
            // The granted branch restores pair lines through updateGradient instead of building a
            // gradient here.
            for (PointBean p : project.points) {
                if (p != null) {
                    if (p.mainView != null) {
                        ImageView imageView = p.mainView.findViewById(R.id.im_point);
                        TextView nTv = p.mainView.findViewById(R.id.tv_point_index);
                        imageView.setImageDrawable(getDrawable(R.mipmap.ic_point));
                        nTv.setTextColor(getResources().getColor(R.color.black_color));
                    }
                }

                View secondView = p.secondView;
                if (secondView != null) {
                    ImageView imageView1 = secondView.findViewById(R.id.im_point);
                    TextView nTv1 = secondView.findViewById(R.id.tv_point_index);
                    imageView1.setImageDrawable(getDrawable(R.mipmap.ic_point));
                    nTv1.setTextColor(getResources().getColor(R.color.black_color));
                }

                View backgroundView = p.backgroundView;
                if (backgroundView != null) {
                    CustomBgView bg = ((CustomBgView) backgroundView);
                    bg.updateGradient();
                }
            }
        }
    }

    /**
     * Drags the control bar by adding each move's raw-coordinate change to floatParams; for
     * example DOWN at (100, 500) then MOVE to (130, 480) shifts the bar 30 px right and 20 px up.
     */
    public class FloatTouchListener implements View.OnTouchListener {
        public int lastX;
        public int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent m) {
            int rawX = 0, rawY = 0;
            try {
                switch (m.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) m.getRawX();
                        lastY = (int) m.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        rawX = (int) m.getRawX();
                        rawY = (int) m.getRawY();
                        int dispX = rawX - lastX;
                        int dispY = rawY - lastY;
                        lastX = rawX;
                        lastY = rawY;

                        // Deltas are added rather than absolute coordinates used, so the finger
                        // keeps its place on the bar wherever the drag started.
                        floatParams.x += dispX;
                        floatParams.y += dispY;
                        windowManager.updateViewLayout(floatView, floatParams);
                        break;
                }
            } catch (Exception e) {
            }
            // Returning false leaves the event to the views' own handlers, so taps on the bar's
            // buttons still reach them.
            return false;
        }
    }

    /**
     * Moves a point's main marker (the only marker of a single point or the "a" marker of a pair)
     * and saves its new position when released; it does nothing while a run is active.
     */
    public class PointDragListener implements View.OnTouchListener {
        public int downX;
        public int downY;
        public int lastX;
        public int lastY;
        public int newX;
        public int newY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                if (MMKV.defaultMMKV().decodeBool("Run")) {
                    return false;
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.im_point);
                TextView indexView = (TextView) view.findViewById(R.id.tv_point_index);
                // The view tag holds the point's list position; removePoint rewrites tags after
                // deletion so this lookup stays correct.
                int index = (Integer) view.getTag();
                PointBean point = project.points.get(index);
                int action = event.getAction();
                // DOWN shows the pressed look and records the start, both for the drag deltas and
                // for the distance test on release.
                if (action == MotionEvent.ACTION_DOWN) {
                    setPointStyle(imageView, indexView, false);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    return false;
                }
                // The distance uses the start and the last MOVE position; DOWN (200, 300) and last
                // MOVE (206, 308) give exactly 10, which counts as a tap and resets lastClickTime
                // so the click opens the menu.
                if (action == MotionEvent.ACTION_UP) {
                    // 移动超过10像素视为拖动，随后短时间内忽略点击
                    if (Math.sqrt((downY - lastY) * (downY - lastY) + (downX - lastX) * (downX - lastX)) > 10.0) {
                        lastClickTime = System.currentTimeMillis();
                    } else {
                        lastClickTime = 0L;
                    }
                    int currentIndex = (Integer) view.getTag();
                    if (project.points.size() > currentIndex) {
                        PointBean current = project.points.get(currentIndex);
                        // newX and newY stay zero until the first MOVE, so a plain tap writes
                        // nothing; a marker dragged exactly to (0, 0) is not saved either.
                        if (newX != 0 || newY != 0) {
                            current.x = newX;
                            current.y = newY;
                            current.anchorX = newX;
                            // The anchor is the marker's left edge at its vertical middle: newY
                            // plus half the marker height.
                            current.anchorY = newY + view.getHeight() / 2;
                            // Only points that already have a row id are updated; new points are
                            // written by saveProject elsewhere.
                            if (current.id >= 0L) {
                                daoSession.pointBeanDao.update(current);
                            }
                        }
                    }
                    setPointStyle(imageView, indexView, true);
                    // Re-applies the permission colours after restoring the normal style, since
                    // setPointStyle alone would show long-press markers as normal.
                    updatePointColors(permissionGranted);
                    return false;
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    dragDeltaX = rawX - lastX;
                    dragDeltaY = rawY - lastY;
                    lastX = rawX;
                    lastY = rawY;
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                    layoutParams.x = layoutParams.x + dragDeltaX;
                    layoutParams.y += dragDeltaY;
                    newX = layoutParams.x;
                    newY = layoutParams.y;
                    // For a pair, the connecting line's start follows the centre of this marker:
                    // the window position plus half of the 32 dp marker size.
                    if (point != null && point.type == 3) {
                        View backgroundView = point.backgroundView;
                        if (backgroundView != null) {
                            ((CustomBgView) backgroundView).setStartPoint(newX + UiUtils.dpToPx(UIService.this, 32.0F) / 2,
                                    newY + UiUtils.dpToPx(UIService.this, 32.0F) / 2);
                        }
                    }
                    // The same params object is passed back, so the changed x and y move the
                    // window immediately.
                    windowManager.updateViewLayout(view, layoutParams);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Mirrors PointDragListener for a pair's second "b" marker: it writes x2, y2 and the second
     * anchor instead, and moves the line's end point.
     */
    public class PointTouchListener implements View.OnTouchListener {
        public int downX;
        public int downY;
        public int lastX;
        public int lastY;
        public int newX;
        public int newY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                if (MMKV.defaultMMKV().decodeBool("Run")) {
                    return false;
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.im_point);
                TextView indexView = (TextView) view.findViewById(R.id.tv_point_index);
                int index = (Integer) view.getTag();
                PointBean point = project.points.get(index);
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    setPointStyle(imageView, indexView, false);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    return false;
                }
                if (action == MotionEvent.ACTION_UP) {
                    // 移动超过10像素视为拖动，随后短时间内忽略点击
                    if (Math.sqrt((downY - lastY) * (downY - lastY) + (downX - lastX) * (downX - lastX)) > 10.0) {
                        lastClickTime = System.currentTimeMillis();
                    } else {
                        lastClickTime = 0L;
                    }
                    int currentIndex = (Integer) view.getTag();
                    if (project.points.size() > currentIndex) {
                        PointBean current = project.points.get(currentIndex);
                        // As for the main marker, a tap without movement saves nothing and the
                        // anchor is the left edge at mid-height.
                        if (newX != 0 || newY != 0) {
                            current.x2 = newX;
                            current.y2 = newY;
                            current.anchorX2 = newX;
                            current.anchorY2 = newY + view.getHeight() / 2;
                            if (current.id >= 0L) {
                                daoSession.pointBeanDao.update(current);
                            }
                        }
                    }
                    setPointStyle(imageView, indexView, true);
                    updatePointColors(permissionGranted);
                    return false;
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    touchDeltaX = rawX - lastX;
                    touchDeltaY = rawY - lastY;
                    lastX = rawX;
                    lastY = rawY;
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                    layoutParams.x = layoutParams.x + touchDeltaX;
                    layoutParams.y += touchDeltaY;
                    newX = layoutParams.x;
                    newY = layoutParams.y;
                    // No type check here: any point with a background view gets its line end moved
                    // to this marker's centre.
                    if (point != null) {
                        View backgroundView = point.backgroundView;
                        if (backgroundView != null) {
                            ((CustomBgView) backgroundView).setEndPoint(newX + UiUtils.dpToPx(UIService.this, 32.0F) / 2,
                                    newY + UiUtils.dpToPx(UIService.this, 32.0F) / 2);
                        }
                    }
                    windowManager.updateViewLayout(view, layoutParams);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Removes every marker window and rebuilds it untouchable so the played gestures reach the
     * apps underneath; the thread starts only when "Run" is not already set.
     */
    public void startRun(int repeatTimes) {
        if (project != null) {
            for (PointBean p : project.points) {
                if (p != null) {
                    if (p.mainView != null) {
                        windowManager.removeView(p.mainView);
                    }
                    if (p.secondView != null) {
                        windowManager.removeView(p.secondView);
                    }
                    if (p.backgroundView != null) {
                        windowManager.removeView(p.backgroundView);
                    }


                    // showCloseMenu false adds FLAG_NOT_TOUCHABLE to each marker window;
                    // EngineStopReceiver later reverses this.
                    if (p.type == 3) {
                        PointBean pb = createPairViews(windowManager, inflater, p, false);

                        p.backgroundView = pb.backgroundView;
                        p.mainView = pb.mainView;
                        p.secondView = pb.secondView;
                    } else {
                        View v = createPointView(windowManager, inflater, p, false);

                        p.mainView = v;
                    }
                    // Markers hidden before the run stay hidden, because new windows are always
                    // created visible.
                    if (stopped == true) {
                        p.mainView.setVisibility(View.INVISIBLE);
                        if (p.secondView != null) {
                            p.secondView.setVisibility(View.INVISIBLE);
                        }
                        if (p.backgroundView != null) {
                            p.backgroundView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            // Rebuilt markers start with the normal look, so the colours for the current
            // permission state are applied again.
            updatePointColors(permissionGranted);

            {
                EngineHolder runner = taskRunner;
                Project current = project;
                Context context = this.getApplicationContext();
                // "Run" guards against a second thread; it is set before the thread starts, so
                // markers and menus ignore touches from then on.
                if (!MMKV.defaultMMKV().decodeBool("Run", false)) {
                    MMKV.defaultMMKV().encode("Run", true);
                    (runner.thread = new Thread(new GestureTask(runner, current, repeatTimes, context))).start();
                }
            }
            // The toast is shown on every call, even when "Run" was already set and no new thread
            // started.
            Toast.makeText(this.getApplicationContext(), "开始循环", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only interrupts the thread held by the current taskRunner; GestureTask has to notice the
     * interrupt itself. The "Run" key and the untouchable markers are not changed here.
     */
    public void stopRunThread() {
        EngineHolder runner = taskRunner;
        // A null taskRunner, as when the screen turns off before the first start, throws inside
        // the try and is swallowed.
        try {
            Thread thread = runner.thread;
            if (thread != null) {
                thread.interrupt();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Offers three kinds of new point; whichever is chosen reuses one prepared PointBean, and the
     * dialog closes after any choice, with or without permission.
     */
    public void showAddPointDialog() {
        final View view;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_gesture_type_land, null);
        } else {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_gesture_type, null);
        }
        // 创建Dialog并设置样式主题
        final Dialog dialog = new Dialog(this.getApplicationContext(), R.style.FullScreenDialog);

        dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        // A dialog from a service context has no activity window token, so it needs an overlay
        // window type to be shown at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // Only the close icon or a choice dismisses the dialog, since back and outside taps are
        // disabled.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final RelativeLayout lClick = view.findViewById(R.id.mode_two_layout);
        final RelativeLayout lClickGroup = view.findViewById(R.id.mode_three_layout);
        final LinearLayout lSlide = view.findViewById(R.id.mode_one_layout);
        ImageView im = view.findViewById(R.id.dialog_close);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The new point's index is the list size when the dialog opens, so it lands at the end and
        // matches its list position after add.
        final PointBean ci = new PointBean();
        ci.id = null;
        ci.index = project.points.size();

        final Point outSize = new Point();
        this.windowManager.getDefaultDisplay().getSize(outSize);
        // Centres a 32 dp marker: on a 1080x2340 screen at 3 px per dp, x = 540 - 48 = 492 and y =
        // 1170 - 48 = 1122.
        ci.x = outSize.x / 2 - UiUtils.dpToPx(this, 32) / 2;
        ci.y = outSize.y / 2 - UiUtils.dpToPx(this, 32) / 2;
        lClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Long-press (type 2) and pair (type 3) points need the accessibility service;
                // when it is off, checkPermission shows a toast and nothing is added.
                if (checkPermission()) {
                    ci.mainView = createPointView(windowManager, inflater, ci, true);
                    ci.anchorX = ci.x;
                    ci.anchorY = ci.y + UiUtils.dpToPx(UIService.this, 32) / 2;
                    ci.projectId = project.id;
                    ci.type = 2;
                    project.points.add(ci);

                    UiUtils.saveProject(daoSession, project);
                }
                dialog.dismiss();
            }
        });

        lClickGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    // Places the pair one above the other around the centre: at 3 px per dp on a
                    // 2340 px tall screen, y = 1170 - 138 = 1032 and y2 = 1170 + 42 = 1212, a 60
                    // dp gap between the marker tops.
                    ci.x = outSize.x / 2 - UiUtils.dpToPx(UIService.this, 32) / 2;

                    ci.y = outSize.y / 2
                            - UiUtils.dpToPx(UIService.this, 92) / 2;

                    ci.x2 = outSize.x / 2 - UiUtils.dpToPx(UIService.this, 32) / 2;
                    ci.y2 = outSize.y / 2 + UiUtils.dpToPx(UIService.this, 28) / 2;

                    PointBean ciNew = createPairViews(windowManager, inflater, ci, true);
                    ci.secondView = ciNew.secondView;
                    ci.mainView = ciNew.mainView;
                    ci.backgroundView = ciNew.backgroundView;
                    ci.anchorX = ci.x;
                    ci.anchorY = ci.y + UiUtils.dpToPx(UIService.this, 32) / 2;

                    ci.anchorX2 = ci.x2;
                    // Both anchors use the same rule, left edge at the marker's vertical middle,
                    // 16 dp below each top.
                    ci.anchorY2 = ci.y2 + UiUtils.dpToPx(UIService.this, 32) / 2;

                    ci.projectId = project.id;
                    ci.type = 3;
                    project.points.add(ci);

                    UiUtils.saveProject(daoSession, project);
                }
                dialog.dismiss();
            }
        });

        // Type 1 points are added without checking the accessibility service.
        lSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ci.mainView = createPointView(windowManager, inflater, ci, true);
                ci.anchorX = ci.x;
                ci.anchorY = ci.y + UiUtils.dpToPx(UIService.this, 32) / 2;
                ci.projectId = project.id;
                ci.type = 1;
                project.points.add(ci);

                UiUtils.saveProject(daoSession, project);
                dialog.dismiss();
            }
        });
    }

    public void showLoopDialog() {
        // An open popup menu is closed first, and its marker gets back the normal style, so the
        // loop dialog never shows over a stale menu.
        if (activePointView != null && windowManager != null) {
            int pi = (Integer) activePointView.getTag();
            PointBean pb = project.points.get(pi);
            ImageView tView = pb.mainView.findViewById(R.id.im_point);
            TextView nTv = pb.mainView.findViewById(R.id.tv_point_index);
            setPointStyle(tView, nTv, true);

            windowManager.removeView(activePointView);
            activePointView = null;
        }
        // 创建弹出View并填充我们需要的布局
        final View view;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_loop_land, null);
        } else {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_loop, null);
        }
        // 创建Dialog并设置样式主题
        final Dialog dialog = new Dialog(this.getApplicationContext(), R.style.FullScreenDialog);

        dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final EditText tv = view.findViewById(R.id.loop_times_et);
        final EditText timeEt = view.findViewById(R.id.loop_time_interval_et);
        // The fields start from the project's stored loop count and interval.
        tv.setText(String.valueOf(this.project.loopTimes));
        timeEt.setText(String.valueOf(this.project.loopInterval));
        // Digit-only key listeners keep signs and separators out, so a non-empty field always
        // parses; the ranges passed to RangeInputFilter are 0..99999 for the count and 1..999999
        // for the interval.
        timeEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        tv.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        tv.setFilters(new InputFilter[]{new RangeInputFilter(0, 99999)});
        timeEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 999999)});
        timeEt.addTextChangedListener(new IntervalWatcher(this, timeEt));

        final View help = view.findViewById(R.id.help);


        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new-task flag is required when starting an activity from a service context;
                // excluding it from recents keeps the help screen out of the task list.
                Intent intent = new Intent(UIService.this, HelpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // 添加点击事件
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText tv = dialog.findViewById(R.id.loop_times_et);
                EditText timeEt = dialog.findViewById(R.id.loop_time_interval_et);
                String strTimes = tv.getText().toString();
                String strTimeEt = timeEt.getText().toString();
                if (UIService.this.project != null) {

                    // An empty field leaves the stored value unchanged, so clearing a field and
                    // confirming does not reset it.
                    if (!TextUtils.isEmpty(strTimes)) {
                        int loopTime = Integer.parseInt(strTimes);
                        UIService.this.project.loopTimes = (loopTime);
                    }
                    if (!TextUtils.isEmpty(strTimeEt)) {
                        int loopTimeEt = Integer.valueOf(strTimeEt);
                        UIService.this.project.loopInterval = (loopTimeEt);
                    }
                    // The project row is updated in place; points are not written here.
                    UIService.this.daoSession.projectDao.update(project);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The dialog is kept in service.editDialog so the save and cancel listeners can reach it. The
     * meaning of durationEt depends on type: type 1 shows clickTime (1 to 200), type 2 shows
     * longPressTime and type 3 shows slideTime (both 1 to 60000).
     */
    public static void showEditDialog(UIService service, final PointBean point) {
        try {
            final View view;
            if (service.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view = LayoutInflater.from(service.getApplicationContext()).inflate(R.layout.dialog_edit_point_land, null);
            } else {
                view = LayoutInflater.from(service.getApplicationContext()).inflate(R.layout.dialog_edit_point, null);
            }
            // 创建Dialog并设置样式主题
            service.editDialog = new Dialog(service.getApplicationContext(), R.style.FullScreenDialog);

            service.editDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.editDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                service.editDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            service.editDialog.setCancelable(false);
            service.editDialog.setCanceledOnTouchOutside(false);
            service.editDialog.show();

            final TextView desc = view.findViewById(R.id.dialog_title);
            desc.setOnClickListener(new ShowEditDialogListener(service, point));
            final EditText countEt = view.findViewById(R.id.edit_value);
            final EditText intervalEt = view.findViewById(R.id.edit_value1);
            final EditText durationEt = view.findViewById(R.id.edit_value2);
            final EditText waitEt = view.findViewById(R.id.edit_value3);

            final RelativeLayout llSlide = (RelativeLayout) view.findViewById(R.id.bt_next_step);
            final TextView next = (TextView) service.editDialog.findViewById(R.id.tvAbout);
            final RelativeLayout llWait = (RelativeLayout) view.findViewById(R.id.ll_wait);

            final LinearLayout llSlideParam = (LinearLayout) view.findViewById(R.id.edit_holder_view_one);
            final LinearLayout llWaitParam = (LinearLayout) view.findViewById(R.id.edit_holder_view_three);

            TextView slide25 = view.findViewById(R.id.tv_25);
            TextView slide300 = view.findViewById(R.id.tv_300);
            TextView slide2000 = view.findViewById(R.id.tv_2000);
            TextView slide4 = view.findViewById(R.id.tv_4);
            slide25.setOnClickListener(new SetText25Listener(service, durationEt));
            slide300.setOnClickListener(new SetText300Listener(service, durationEt));
            slide2000.setOnClickListener(new SetText2000Listener(service, durationEt));
            slide4.setOnClickListener(new SelectFourOptionsListener(service, slide25, slide300, slide2000, slide4));

            final TextView selectionDesc = view.findViewById(R.id.textView3);
            final TextView sy20_80 = view.findViewById(R.id.selection_20_80);
            final TextView sy2_8 = view.findViewById(R.id.selection_2_8);
            final TextView sy0_100 = view.findViewById(R.id.selection_0_100);

            sy20_80.setOnClickListener(new SetText20And80Listener(service, intervalEt, durationEt));
            sy2_8.setOnClickListener(new SetText2And8Listener(service, intervalEt, durationEt));
            sy0_100.setOnClickListener(new SelectThreeOptionsListener(service, sy20_80, sy2_8, sy0_100));

            final TextView shakeDesc = (TextView) view.findViewById(R.id.textView2);
            final TextView desc1 = (TextView) view.findViewById(R.id.button3);
            final TextView desc2 = (TextView) view.findViewById(R.id.button);
            final TextView desc3 = (TextView) view.findViewById(R.id.mode_one_txt);

            desc1.setText(service.getString(R.string.apply));
            desc2.setText(service.getString(R.string.clear));
            desc3.setText(service.getString(R.string.apply));

            // Type 1 shows the slide-parameter row with the count-duration presets; the ranges
            // given to durationEt depend on type, and each branch sets the texts of the three
            // preset buttons.
            if (point.type == 1) {
                desc.setText(service.getString(R.string.dialog_mode_one_title));
                durationEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 200)});
                durationEt.setText(String.valueOf(point.clickTime));
                next.setText(service.getString(R.string.choise_holder));

                shakeDesc.setText(service.getString(R.string.choise));

                llSlideParam.setVisibility(View.VISIBLE);
                llWaitParam.setVisibility(View.GONE);

                selectionDesc.setText(service.getString(R.string.choise_one));
                // The preset chip comes from the sum of interval and click time: 20 + 80 = 100
                // selects the 20/80 chip and 2 + 8 = 10 the 2/8 chip; any other sum leaves the
                // chips as the layout defines them.
                int totalPercent = point.triggerInterval + point.clickTime;
                if (totalPercent == 100) {
                    sy20_80.setSelected(true);
                    sy20_80.setTextColor(service.getResources().getColor(R.color.ack_color));
                    sy2_8.setSelected(false);
                    sy2_8.setTextColor(service.getResources().getColor(R.color.black_color));
                    sy0_100.setSelected(false);
                    sy0_100.setTextColor(service.getResources().getColor(R.color.black_color));
                } else if (totalPercent == 10) {
                    sy20_80.setSelected(false);
                    sy20_80.setTextColor(service.getResources().getColor(R.color.black_color));
                    sy2_8.setSelected(true);
                    sy2_8.setTextColor(service.getResources().getColor(R.color.ack_color));
                    sy0_100.setSelected(false);
                    sy0_100.setTextColor(service.getResources().getColor(R.color.black_color));
                }

            } else if (point.type == 2) {
                desc.setText(service.getString(R.string.dialog_mode_two_title));
                durationEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 60000)});
                durationEt.setText(String.valueOf(point.longPressTime));
                next.setText(service.getString(R.string.mode_two_about));
                shakeDesc.setText(service.getString(R.string.delay_ms));
                llSlideParam.setVisibility(View.GONE);
                llWaitParam.setVisibility(View.GONE);

                selectionDesc.setText(service.getString(R.string.duration));
                desc1.setText(service.getString(R.string.reset));
                desc2.setText(service.getString(R.string.def));
                desc3.setText(service.getString(R.string.mode_one));

            } else if (point.type == 3) {
                desc.setText(service.getString(R.string.dialog_mode_three_title));
                durationEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 60000)});
                durationEt.setText(String.valueOf(point.slideTime));
                next.setText(service.getString(R.string.change_dialog_about));
                shakeDesc.setText(service.getString(R.string.change_dialog_title));
                desc1.setText(service.getString(R.string.mode_three_reset));
                desc2.setText(service.getString(R.string.mode_three_def));
                desc3.setText(service.getString(R.string.mode_three_mode_one));
                llSlideParam.setVisibility(View.GONE);
                llWaitParam.setVisibility(View.VISIBLE);
                selectionDesc.setText(service.getString(R.string.change_dialog_subtitle));
                // Type 3 shows the wait row and highlights the preset matching slideTime (25, 300
                // or 2000 ms); other values leave every chip as laid out.
                int slideMs = point.slideTime;
                if (slideMs == 25) {
                    slide25.setSelected(true);
                    slide300.setSelected(false);
                    slide2000.setSelected(false);
                    slide4.setSelected(false);

                    slide300.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide25.setTextColor(service.getResources().getColor(R.color.ack_color));
                    slide4.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide2000.setTextColor(service.getResources().getColor(R.color.black_color));

                } else if (slideMs == 300) {
                    slide25.setSelected(false);
                    slide300.setSelected(true);
                    slide2000.setSelected(false);
                    slide4.setSelected(false);

                    slide300.setTextColor(service.getResources().getColor(R.color.ack_color));
                    slide25.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide4.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide2000.setTextColor(service.getResources().getColor(R.color.black_color));

                } else if (slideMs == 2000) {
                    slide25.setSelected(false);
                    slide2000.setSelected(true);
                    slide300.setSelected(false);
                    slide4.setSelected(false);

                    slide4.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide25.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide300.setTextColor(service.getResources().getColor(R.color.black_color));
                    slide2000.setTextColor(service.getResources().getColor(R.color.ack_color));
                }
            }

            // The common fields are filled for every type, then restricted to digits and, through
            // RangeInputFilter, to 1..999999.
            countEt.setText(String.valueOf(point.gestureTimes));

            intervalEt.setText(String.valueOf(point.triggerInterval));
            waitEt.setText(String.valueOf(point.waitTime));
            countEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            intervalEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            durationEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            waitEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

            countEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 999999)});
            intervalEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 999999)});
            waitEt.setFilters(new InputFilter[]{new RangeInputFilter(1, 999999)});

            countEt.addTextChangedListener(new FirstValueWatcher(service, countEt));

            countEt.setOnFocusChangeListener(new FocusRestoreListener(service, countEt, point));
            intervalEt.addTextChangedListener(new TimeFieldWatcher(service, intervalEt, point, durationEt, sy20_80, sy2_8, sy0_100));

            durationEt.addTextChangedListener(new SelectionWatcher(service, durationEt, point,
                    intervalEt, sy20_80, sy2_8, sy0_100, slide25, slide300, slide2000, slide4));
            waitEt.addTextChangedListener(new IntervalWatcher(service, waitEt));

            TextView title = (TextView) view.findViewById(R.id.name);

            // Point numbers are shown from 1 and padded to two digits: index 4 gives "_05" and
            // index 11 gives "_12".
            if ((point.index + 1) < 10) {
                title.setText(service.getString(R.string.point_name_prefix) + "_0"
                        + (point.index + 1));
            } else {
                title.setText(service.getString(R.string.point_name_prefix) + "_"
                        + (point.index + 1));
            }
            // 添加点击事件
            view.findViewById(R.id.help).setOnClickListener(
                    new HelpClickListener(service));
            // The save button carries the point's index as its tag, in the same way menu buttons
            // identify their point.
            view.findViewById(R.id.yes).setTag(point.index);
            view.findViewById(R.id.yes).setOnClickListener(
                    new SaveItemListener(service, point));

            view.findViewById(R.id.cancel).setOnClickListener(
                    new CancelEditListener(service));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isTouched false gives the pressed look; true restores the normal icon and black text,
     * without the permission colours that updatePointColors applies.
     */
    public final void setPointStyle(ImageView tView, TextView nTv, boolean isTouched) {
        if (!isTouched) {
            tView.setImageDrawable(this.getDrawable(R.mipmap.ic_point_pressed));
            nTv.setTextColor(this.getResources().getColor(R.color.point_text_pressed));
        } else {
            tView.setImageDrawable(this.getDrawable(R.mipmap.ic_point));
            nTv.setTextColor(this.getResources().getColor(R.color.black_color));
        }
    }

    /**
     * Removes the control bar and any open menu, unregisters the receivers, hides and removes the
     * markers, drops the project and closes the database. One try covers all of this, so a failure
     * skips the remaining steps, but running is still cleared and the foreground notification
     * still removed.
     */
    @Override
    public void onDestroy() {
        try {
            if (floatView != null) {
                windowManager.removeView(floatView);
                floatView = null;
            }
            // Cleared even when removing the bar failed, so a new instance adds a fresh bar.
            floatAdded = false;

            if (activePointView != null) {
                windowManager.removeView(activePointView);
                activePointView = null;
            }

            if (engineStopReceiver != null) {
                unregisterReceiver(engineStopReceiver);
                engineStopReceiver = null;
            }

            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }

            if (clickerReceiver != null) {
                unregisterReceiver(clickerReceiver);
                clickerReceiver = null;
            }
            // hideAllPoints runs first and sets stopped, then every marker window is removed and
            // its view references released.
            if (project != null && project.points.size() != 0) {
                hideAllPoints();
                for (PointBean p : project.points) {
                    if (p.mainView != null) {
                        windowManager.removeView(p.mainView);
                    }
                    if (p.secondView != null) {
                        windowManager.removeView(p.secondView);
                    }
                    if (p.backgroundView != null) {
                        windowManager.removeView(p.backgroundView);
                    }
                    p.release();
                }
            }

            // Dropping the project makes a later start reload it from the database.
            this.project = null;

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Closing the helper closes the database; database and session keep their old
            // references, which only matters if this instance were started again.
            if (dbHelper != null) {
                dbHelper.close();
            }

        } catch (Exception e) {
        }

        // These steps sit outside the try, so the flag is cleared and the notification removed
        // even after a failed cleanup.
        running = false;
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Builds the three windows of a pair point: a full-screen line between the markers, then the
     * "a" marker at x, y and the "b" marker at x2, y2. The views are stored into pb, which is
     * returned; on any exception null is returned and windows added before the failure stay.
     */
    public final PointBean createPairViews(WindowManager windowManager, LayoutInflater inflater, PointBean pb, boolean showCloseMenu) {
        try {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            params.format = PixelFormat.RGBA_8888;

            // showCloseMenu true makes markers touchable for editing; false adds
            // FLAG_NOT_TOUCHABLE so taps pass through during a run.
            if (showCloseMenu) {

                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            // Top-left gravity makes params.x and y absolute screen positions, the same
            // coordinates the drag listeners save into x, y, x2 and y2.
            params.gravity = Gravity.LEFT | Gravity.TOP;

            params.x = pb.x;
            params.y = pb.y;

            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            WindowManager.LayoutParams params2 = new WindowManager.LayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params2.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params2.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            params2.format = PixelFormat.RGBA_8888;

            if (showCloseMenu) {

                params2.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                params2.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            params2.gravity = Gravity.LEFT | Gravity.TOP;

            params2.x = pb.x2;
            params2.y = pb.y2;

            params2.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params2.height = WindowManager.LayoutParams.WRAP_CONTENT;

            View mainView = new PointView(this);
            View secondView = new PointView(this);

            TextView text = mainView.findViewById(R.id.tv_point_index);
            // Both markers show the point number from 1, with "a" and "b" telling the two ends
            // apart; index 2 gives "3a" and "3b".
            text.setText((pb.index + 1) + "a");
            mainView.setTag(pb.index);
            text.setTag(pb.index);
            TextView text2 = secondView.findViewById(R.id.tv_point_index);
            text2.setText((pb.index + 1) + "b");
            secondView.setTag(pb.index);
            text2.setTag(pb.index);
            // Building markers closes any open popup menu, since its anchor may be among the
            // windows being replaced.
            if (activePointView != null) {
                windowManager.removeView(activePointView);
                activePointView = null;
            }
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MMKV.defaultMMKV().decodeBool("Run")) {
                        try {
                            // Clicks within 200 ms after a drag ended are ignored, and the index
                            // is read from the tag at click time so it stays right after
                            // removePoint renumbers points.
                            if ((System.currentTimeMillis() - lastClickTime) >= 200) {
                                final int index = (Integer) v.getTag();
                                if (project.points.size() > index) {
                                    PointBean pi = project.points.get(index);

                                    // Tapping a marker whose menu is already open closes that menu
                                    // and restores the normal style; any other tap opens a menu
                                    // for this point.
                                    if (activePointView != null && (Integer) activePointView.getTag() == index) {
                                        ImageView tView = (ImageView) mainView.findViewById(R.id.im_point);
                                        TextView nTv = mainView.findViewById(R.id.tv_point_index);
                                        setPointStyle(tView, nTv, true);
                                        windowManager.removeView(activePointView);
                                        activePointView = null;
                                    } else {
                                        showPopupMenu(UIService.this, windowManager, inflater, pi, v);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            secondView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MMKV.defaultMMKV().decodeBool("Run")) {
                        try {
                            if ((System.currentTimeMillis() - lastClickTime) >= 200) {
                                final int index = (Integer) v.getTag();
                                if (project.points.size() > index) {
                                    PointBean pi = project.points.get(index);
                                    //展示菜单
                                    if (activePointView != null && (Integer) activePointView.getTag() == index) {
                                        ImageView tView = (ImageView) secondView.findViewById(R.id.im_point);
                                        TextView nTv = secondView.findViewById(R.id.tv_point_index);
                                        setPointStyle(tView, nTv, true);
                                        windowManager.removeView(activePointView);
                                        activePointView = null;
                                    } else {
                                        showPopupMenu(UIService.this, windowManager, inflater, pi, v);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // The "a" marker moves the line's start and the "b" marker its end, through different
            // listeners.
            mainView.setOnTouchListener(new PointDragListener());
            secondView.setOnTouchListener(new PointTouchListener());

            // The line runs between marker centres, each at the marker position plus half of 32
            // dp; at 3 px per dp, a marker at (492, 1032) gives a start of (540, 1080).
            int startX = pb.x + UiUtils.dpToPx(this, 32) / 2;
            int startY = pb.y + UiUtils.dpToPx(this, 32) / 2;
            int endX = pb.x2 + UiUtils.dpToPx(this, 32) / 2;
            int endY = pb.y2 + UiUtils.dpToPx(this, 32) / 2;
            CustomBgView backgroundView = new CustomBgView(this, startX, startY, endX, endY);
            WindowManager.LayoutParams params1 = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params1.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params1.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params1.format = PixelFormat.RGBA_8888;
            // The line window is never touchable, so touches anywhere off the markers fall through
            // it.
            params1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params1.gravity = Gravity.LEFT | Gravity.TOP;

            //跟随屏幕适配
            params1.width = WindowManager.LayoutParams.MATCH_PARENT;
            params1.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Added before the markers so it lies beneath them and never covers their labels.
            windowManager.addView(backgroundView, params1);
            //按先后顺序添加，z轴和添加顺序一致，后面的盖住前面的。
            windowManager.addView(mainView, params);
            windowManager.addView(secondView, params2);
            pb.backgroundView = backgroundView;
            pb.mainView = mainView;
            pb.secondView = secondView;
            return pb;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Builds the single window of a type 1 or type 2 point at x, y and returns it, or null when
     * any step throws; unlike createPairViews, pb's view fields are left for the caller to set.
     */
    public final View createPointView(WindowManager windowManager, LayoutInflater inflater, PointBean pb, boolean showCloseMenu) {
        try {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            params.format = PixelFormat.RGBA_8888;

            if (showCloseMenu) {

                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            params.gravity = Gravity.LEFT | Gravity.TOP;

            params.x = pb.x;
            params.y = pb.y;

            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            View view = new PointView(this);

            TextView text = view.findViewById(R.id.tv_point_index);
            // Single markers show just the number from 1, with no letter.
            text.setText((pb.index + 1) + "");
            view.setTag(pb.index);
            text.setTag(pb.index);

            if (activePointView != null) {
                windowManager.removeView(activePointView);
                activePointView = null;
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MMKV.defaultMMKV().decodeBool("Run")) {
                        try {
                            if ((System.currentTimeMillis() - lastClickTime) >= 200) {
                                final int index = (Integer) v.getTag();

                                if (project.points.size() > index) {
                                    PointBean pi = project.points.get(index);
                                    //展示菜单
                                    if (activePointView != null && (Integer) activePointView.getTag() == index) {
                                        ImageView tView = (ImageView) view.findViewById(R.id.im_point);
                                        TextView nTv = view.findViewById(R.id.tv_point_index);
                                        setPointStyle(tView, nTv, true);
                                        windowManager.removeView(activePointView);
                                        activePointView = null;
                                    } else {
                                        showPopupMenu(UIService.this, windowManager, inflater, pi, v);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // The drag listener is attached after the window exists, because it changes that
            // window's layout on the first move.
            windowManager.addView(view, params);
            view.setOnTouchListener(new PointDragListener());
            return view;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Opens the point's popup menu next to the tapped marker, first closing any other menu. The
     * side is chosen from screen space, and the menu buttons get the point index as their tag.
     */
    public static void showPopupMenu(UIService service, final WindowManager windowManager, final LayoutInflater inflater, final PointBean pi, final View anchorView) {
        final ImageView tv = (ImageView) anchorView.findViewById(R.id.im_point);
        final TextView nTv = anchorView.findViewById(R.id.tv_point_index);
        // The tapped marker takes the pressed look while its menu is open; the close, delete and
        // edit listeners receive these views so they can restore it.
        service.setPointStyle(tv, nTv, false);

        try {
            if (service.activePointView != null) {

                int oldIndex = (Integer) service.activePointView.getTag();
                PointBean oldPb = service.project.points.get(oldIndex);

                // The previous menu's marker is restored through its main view, even when the menu
                // was opened from a pair's "b" marker.
                ImageView tv2 = (ImageView) oldPb.mainView.findViewById(R.id.im_point);
                TextView nTv2 = oldPb.mainView.findViewById(R.id.tv_point_index);
                service.setPointStyle(tv2, nTv2, true);
                windowManager.removeView(service.activePointView);
                service.activePointView = null;
            }

            Display display = windowManager.getDefaultDisplay();
            final Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorWidth = anchorView.getWidth();
            int anchorHeight = anchorView.getHeight();

            // The menu is treated as 102 by 154 dp when placing it; at 3 px per dp that is 306 by
            // 462 px.
            int menuWidth = UiUtils.dpToPx(service.appContext, 102f);
            int menuHeight = UiUtils.dpToPx(service.appContext, 154.0f);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            int layoutId;
            int x;
            int y;
            // The side test is the same in both orientations; landscape applies the edge inset to
            // side menus and centres them on the marker vertically.
            if (width > height) {
                // A menu goes on the left only when there is more than menu width plus marker
                // width of room there; e.g. a 96 px marker at x 100 with a 306 px menu has 100 <=
                // 403, so the right side is used if its room suffices.
                if (location[0] <= menuWidth + 1 + anchorWidth) {
                    if ((width - location[0] - anchorWidth) > menuWidth) {
                        //横屏 右侧显示
                        layoutId = R.layout.pop_point_menu_right;
                        x = location[0] + anchorWidth - UiUtils.getEdgeInset(service);
                        y = location[1] - menuHeight / 2 + anchorHeight / 2;
                        params.gravity = Gravity.START | Gravity.TOP;
                    } else if ((height - location[1]) > (menuHeight + anchorHeight)) {
                        //横屏，下方显示
                        layoutId = R.layout.pop_point_menu_below;
                        x = location[0] - menuWidth / 2 + anchorWidth / 2;
                        y = location[1] + anchorHeight / 2;
                        params.gravity = Gravity.START | Gravity.TOP;
                    } else {
                        //横屏，上方显示
                        layoutId = R.layout.pop_point_menu_above;

                        x = location[0] - menuWidth / 2 + anchorWidth / 2;
                        y = location[1] - anchorHeight / 2 - menuHeight;
                        params.gravity = Gravity.START | Gravity.TOP;
                    }
                } else {
                    //横屏，左侧显示
                    layoutId = R.layout.pop_point_menu_left;
                    x = location[0] - menuWidth - UiUtils.getEdgeInset(service);
                    y = location[1] - menuHeight / 2 + anchorHeight / 2;
                    params.gravity = Gravity.START | Gravity.TOP;
                }
            } else {
                // Portrait example on a 1080x2340 screen: a 96 px marker at (700, 1000) fails the
                // left test (700 > 403), so the menu goes left at x = 394 and y = 1000 - 231 - 48
                // = 721.
                if (location[0] <= menuWidth + 1 + anchorWidth) {
                    // Above or below is chosen only when neither side has room, which needs a
                    // screen narrower than about two menus plus a marker; below wins when the
                    // space under the marker exceeds menu plus marker height.
                    if ((width - location[0] - anchorWidth) > menuWidth) {
                        //竖屏 右侧显示
                        layoutId = R.layout.pop_point_menu_right;
                        x = location[0] + anchorWidth;
                        y = location[1] - menuHeight / 2 - anchorHeight;
                        params.gravity = Gravity.START | Gravity.TOP;
                    } else if ((height - location[1]) > (menuHeight + anchorHeight)) {
                        //竖屏，下方显示
                        layoutId = R.layout.pop_point_menu_below;

                        x = location[0] - menuWidth / 2 + anchorWidth / 2;
                        y = location[1] + anchorHeight / 2;
                        params.gravity = Gravity.START | Gravity.TOP;
                    } else {
                        //竖屏，上方显示
                        layoutId = R.layout.pop_point_menu_above;

                        x = location[0] - menuWidth / 2 + anchorWidth / 2;
                        y = location[1] - anchorHeight / 2 - menuHeight;
                        params.gravity = Gravity.START | Gravity.TOP;
                    }
                } else {
                    //竖屏，左侧显示
                    layoutId = R.layout.pop_point_menu_left;

                    x = location[0] - menuWidth;
                    y = location[1] - menuHeight / 2 - anchorHeight / 2;
                    params.gravity = Gravity.START | Gravity.TOP;
                }
            }
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            params.x = x;
            params.y = y;
            // The menu is inflated without a parent so the window manager sizes it through
            // WRAP_CONTENT.
            service.activePointView = inflater.inflate(layoutId, null, false);

            View delete = service.activePointView.findViewById(R.id.clear);
            View close = service.activePointView.findViewById(R.id.close);
            //记录动作进去的index
            service.activePointView.setTag(pi.index);
            delete.setTag(pi.index);
            close.setOnClickListener(new HideOverlayListener(service, tv, nTv, windowManager));
            delete.setOnClickListener(new DeleteActionListener(service, tv, nTv, windowManager));
            View advancedSet = service.activePointView.findViewById(R.id.advanced_set);
            advancedSet.setTag(pi.index);
            advancedSet.setOnClickListener(new EditActionListener(service, tv, nTv, windowManager));
            windowManager.addView(service.activePointView, params);
        } catch (Exception e) {
        }

    }

    /**
     * Deletes the point whose index field matches, not the list position, then renumbers the rest;
     * it returns true only when such a point was found and the renumbering and save finished.
     */
    public final boolean removePoint(int index) {
        try {
            boolean success = false;
            WindowManager windowManager = this.windowManager != null ?
                    this.windowManager : (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            for (int i = 0; i < project.points.size(); i++) {
                if (project.points.get(i).index == index) {
                    success = true;
                    // Windows are removed only through the main view; a point whose main view is
                    // null loses no windows here.
                    if (windowManager != null && project.points.get(i) != null && project.points.get(i).mainView != null) {
                        windowManager.removeView(project.points.get(i).mainView);
                        if (project.points.get(i).secondView != null) {
                            windowManager.removeView(project.points.get(i).secondView);
                        }
                        if (project.points.get(i).backgroundView != null) {
                            windowManager.removeView(project.points.get(i).backgroundView);
                        }
                    }
                    // release runs before the list removal so the entity's view references are
                    // cleared even if the object is still held elsewhere.
                    project.points.get(i).release();

                    project.points.remove(i);
                    break;
                }
            }

            //更新剩下的点
            if (success) {
                // Renumbers the remaining points from zero so indexes match list positions again:
                // removing index 1 from 0,1,2,3 turns 2 into 1 and 3 into 2, with labels "2" and
                // "3", or "2a"/"2b" for a pair.
                for (int j = 0; j < project.points.size(); ++j) {
                    PointBean pi = project.points.get(j);
                    pi.index = j;
                    if (pi.type == 3) {
                        View mainView = pi.mainView;
                        if (mainView != null) {
                            TextView text = mainView.findViewById(R.id.tv_point_index);
                            text.setText((j + 1) + "a");
                            pi.mainView.setTag(pi.index);
                        }

                        View secondView = pi.secondView;
                        if (secondView != null) {
                            TextView text = secondView.findViewById(R.id.tv_point_index);
                            text.setText((j + 1) + "b");
                            pi.secondView.setTag(pi.index);
                        }
                        View backgroundView = pi.backgroundView;
                        if (backgroundView != null) {
                            backgroundView.setTag(pi.index);
                        }
                    } else {
                        View mainView = pi.mainView;
                        if (mainView != null) {
                            TextView text = mainView.findViewById(R.id.tv_point_index);
                            text.setText((j + 1) + "");
                            pi.mainView.setTag(pi.index);
                        }
                    }
                }
                // The renumbered project is persisted through UiUtils.saveProject, so stored
                // indexes follow the new order.
                UiUtils.saveProject(daoSession, project);

                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
        }
        // Any exception, even after the point was removed from the list, ends here with false.
        return false;
    }

    /**
     * Shows hidden markers by rebuilding every window set touchable, which also resets visibility,
     * then clears stopped and swaps the toggle icon.
     */
    public void rebuildPointViews() {
        try {
            WindowManager windowManager = this.windowManager != null ?
                    this.windowManager : (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (inflater == null) {
                inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            for (int i = 0; i < project.points.size(); i++) {
                if (windowManager != null && project.points.get(i) != null) {
                    PointBean pi = project.points.get(i);
                    if (pi.mainView != null) {
                        this.windowManager.removeView(pi.mainView);
                    }
                    if (pi.secondView != null) {
                        this.windowManager.removeView(pi.secondView);
                    }
                    if (pi.backgroundView != null) {
                        this.windowManager.removeView(pi.backgroundView);
                    }
                    pi.release();
                    if (pi.type == 3) {
                        PointBean pb = createPairViews(this.windowManager, inflater, pi, true);
                        pi.backgroundView = pb.backgroundView;
                        pi.mainView = pb.mainView;
                        pi.secondView = pb.secondView;
                    } else {
                        View mainView = createPointView(this.windowManager, inflater, pi, true);
                        pi.mainView = mainView;
                    }
                }
            }

            // Reached only when all rebuilds succeed, so a failure leaves stopped true and the
            // hidden icon.
            stopped = false;
            toggleButton.setImageDrawable(getDrawable(R.mipmap.ic_points_shown));
        } catch (Exception e) {
        }
    }

    /**
     * With a valid index, recreates that point's touchable windows. Any other index, -1 included,
     * appends a new point centred on screen with gestureTimes 100 and saves the project. Nothing
     * happens unless the project exists with id >= 0. If inflater or windowManager cannot be
     * obtained, a toast is shown but the method carries on.
     */
    public void showPoint(int index) {

        if (inflater == null) {
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (windowManager == null) {
            windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        }

        // Both missing services only show a toast; the method continues and later calls fail
        // inside the view builders, which return null.
        if (inflater == null) {
            Toast.makeText(this, "创建点失败，请反馈给开发者", Toast.LENGTH_LONG).show();
        }
        if (windowManager == null) {
            Toast.makeText(this, "创建点失败，请反馈给开发者", Toast.LENGTH_LONG).show();
        }

        // A project without a stored id is left alone, so points cannot be added before the
        // project row exists.
        if (this.project != null && this.project.id >= 0) {
            if (this.project.points == null) {
                this.project.points = new ArrayList<PointBean>(0);
            }
            // An in-range index rebuilds that point's touchable windows; any other index,
            // including -1, appends a new point.
            if (index >= 0 && index < this.project.points.size()) {
                PointBean pb = this.project.points.get(index);

                // createPairViews writes the new views into pb itself, so its return value is not
                // needed here.
                if (pb.type == 3) {
                    if (pb.mainView != null) {
                        windowManager.removeView(pb.mainView);
                    }
                    if (pb.secondView != null) {
                        windowManager.removeView(pb.secondView);
                    }
                    if (pb.backgroundView != null) {
                        windowManager.removeView(pb.backgroundView);
                    }
                    pb.release();
                    createPairViews(windowManager, inflater, pb, true);
                } else {
                    // A single marker is released only when it had a window; either way a new
                    // window is created and stored.
                    if (pb.mainView != null) {
                        windowManager.removeView(pb.mainView);
                        pb.release();
                    }
                    View mainView = createPointView(windowManager, inflater, pb, true);
                    pb.mainView = mainView;
                }
            } else {
                // The new point goes to the end, centred on screen like in showAddPointDialog,
                // with gestureTimes 100 and no row id until saveProject assigns one.
                final PointBean ci = new PointBean();
                ci.id = null;
                ci.index = this.project.points.size();

                Point outSize = new Point();
                this.windowManager.getDefaultDisplay().getSize(outSize);
                ci.x = outSize.x / 2 - UiUtils.dpToPx(this, 32) / 2;
                ci.y = outSize.y / 2 - UiUtils.dpToPx(this, 32) / 2;

                ci.mainView = createPointView(windowManager, inflater, ci, true);
                ci.anchorX = ci.x;
                ci.anchorY = ci.y + UiUtils.dpToPx(this, 32) / 2;
                ci.projectId = this.project.id;
                ci.gestureTimes = 100;
                this.project.points.add(ci);

                // The guide appears only once, over a marker that could be shown: "showGuide" is
                // written as soon as the dialog is shown, whichever button later closes it.
                if (ci.mainView != null && !MMKV.defaultMMKV().decodeBool("showGuide")) {
                    final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_first_point_guide, null);
                    final Dialog dialog = new Dialog(this.getApplicationContext(), R.style.GuideDialog);

                    view.measure(0, 0);

                    dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置dialog背景透明
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);//设置dialog宽高
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    MMKV.defaultMMKV().encode("showGuide", true);
                    final LinearLayout ok = view.findViewById(R.id.ll_ok);
                    final TextView notNow = view.findViewById(R.id.tv_no_now);

                    if (inflater == null) {
                        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    }

                    if (windowManager == null) {
                        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                    }
                    // The guide's buttons act on the list's first point, which is the new point
                    // when this is the first point added.
                    PointBean point = this.project.points.get(0);
                    ok.setOnClickListener(new EditDialogConfirmListener(this, dialog, point));
                    notNow.setOnClickListener(new EditDialogApplyListener(this, dialog, point));
                }
                // Saves on every append, whether or not the guide was shown or the marker window
                // was created.
                UiUtils.saveProject(daoSession, this.project);

            }
        }
    }
}
