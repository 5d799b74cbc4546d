/*
 * Robolectric tests that drive a point marker's popup and its edit dialog by clicking the views
 * UIService shows, then check both the in-memory PointBean and the rows in service.daoSession.
 * Every test starts from a fresh Host.startGranted() service whose project holds one point at
 * index 0. openPopup clicks a marker and requires activePointView to be on screen. openEditDialog
 * builds on it: the popup's advanced_set button must close the popup and show editDialog. Tests
 * then type into fields, click presets or the type chooser reached from the title, and save with
 * yes or leave with cancel.
 */
package com.bridatix.autoinput.service;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import app.database.PointBean;

import com.bridatix.autoinput.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A marker's popup and the edit dialog of its point. */
@RunWith(RobolectricTestRunner.class)
public class PointEditTest {
    UIService service;

    @Before
    public void setUp() {
        // Built anew before each test, so the point counts asserted below always begin at the
        // single default point.
        service = Host.startGranted();
    }

    /**
     * Reads the live project list, so after a delete it returns whatever now sits at that index
     * rather than the object that was there before.
     */
    PointBean point(int index) {
        return service.project.points.get(index);
    }

    void openPopup(int index) {
        // The click must put activePointView into the window list, so a marker that opens nothing
        // fails here and not in a later lookup.
        Host.shown(point(index).mainView).performClick();
        assertTrue(Host.windows().contains(service.activePointView));
    }

    Dialog openEditDialog(int index) {
        openPopup(index);
        // advanced_set both drops the popup (activePointView becomes null) and shows editDialog;
        // the asserts pin that order so callers can use the returned dialog at once.
        Host.shown(service.activePointView.findViewById(R.id.advanced_set)).performClick();
        assertNull(service.activePointView);
        assertTrue(service.editDialog.isShowing());
        return service.editDialog;
    }

    static String text(Dialog dialog, int id) {
        // Works for EditText fields too, since EditText is a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void popupClosesAndDeleteKeepsOnePointAndRenumbers() {
        openPopup(0);
        Host.shown(service.activePointView.findViewById(R.id.close)).performClick();
        // The popup's close button only clears activePointView; the point itself stays.
        assertNull(service.activePointView);

        openPopup(0);
        // Deleting the only point is refused with the point_keep_one toast, so the list keeps its
        // one entry.
        Host.shown(service.activePointView.findViewById(R.id.clear)).performClick();
        assertEquals(Host.context().getString(R.string.point_keep_one), ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.project.points.size());

        // Two more points make three, at indices 0 to 2.
        service.showPoint(-1);
        service.showPoint(-1);
        // Held by reference so the renumbering can be checked on the same object: deleting index 0
        // must move it from index 2 to 1, relabel the markers "1" and "2" and leave two rows in
        // the DAO.
        PointBean last = point(2);
        openPopup(0);
        Host.shown(service.activePointView.findViewById(R.id.clear)).performClick();
        assertEquals(2, service.project.points.size());
        assertEquals(1, last.index);
        assertEquals(List.of("1", "2"), FloatingBarTest.markerLabels());
        assertEquals(2, service.daoSession.pointBeanDao.loadAll().size());
    }

    @Test
    public void editDialogShowsValuesAndPresetsFillAndHighlight() {
        Dialog dialog = openEditDialog(0);
        // A new click point's values: 100, 20, 80 and 100 in the four fields, with the 20_80
        // preset marked as matching 20 and 80.
        assertEquals("Point_01", text(dialog, R.id.name));
        assertEquals(Host.context().getString(R.string.dialog_mode_one_title), text(dialog, R.id.dialog_title));
        assertEquals("100", text(dialog, R.id.edit_value));
        assertEquals("20", text(dialog, R.id.edit_value1));
        assertEquals("80", text(dialog, R.id.edit_value2));
        assertEquals("100", text(dialog, R.id.edit_value3));
        assertTrue(dialog.findViewById(R.id.selection_20_80).isSelected());

        // A preset writes its pair into edit_value1 and edit_value2 (2 and 8), takes the ack_color
        // highlight and deselects the preset that matched before.
        Host.shown(dialog.findViewById(R.id.selection_2_8)).performClick();
        assertEquals("2", text(dialog, R.id.edit_value1));
        assertEquals("8", text(dialog, R.id.edit_value2));
        TextView preset = dialog.findViewById(R.id.selection_2_8);
        assertTrue(preset.isSelected());
        assertEquals(Host.context().getColor(R.color.ack_color), preset.getCurrentTextColor());
        assertFalse(dialog.findViewById(R.id.selection_20_80).isSelected());

        ((EditText) dialog.findViewById(R.id.edit_value2)).setText("300");
        // Text of 300 put into edit_value2 does not stay: the field ends up empty.
        assertEquals("", text(dialog, R.id.edit_value2));
    }

    @Test
    public void switchingTypeRelabelsAndLongPressUnder500IsRefused() {
        Dialog dialog = openEditDialog(0);
        // Clicking the title opens a type chooser as the newest dialog; choosing mode two relabels
        // the title, fills edit_value2 with 1000 and sets point.type to 2 before anything is
        // saved.
        Host.shown(dialog.findViewById(R.id.dialog_title)).performClick();
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_two_layout)).performClick();
        assertEquals(Host.context().getString(R.string.dialog_mode_two_title), text(dialog, R.id.dialog_title));
        assertEquals("1000", text(dialog, R.id.edit_value2));
        assertEquals(2, point(0).type);

        ((EditText) dialog.findViewById(R.id.edit_value2)).setText("400");
        // 400 is under the 500 floor named in the test: the textView2 label turns alert_red and
        // animates, the dialog stays open and longPressTime keeps 1000.
        Host.shown(dialog.findViewById(R.id.yes)).performClick();
        TextView label = dialog.findViewById(R.id.textView2);
        assertEquals(Host.context().getColor(R.color.alert_red), label.getCurrentTextColor());
        assertNotNull(label.getAnimation());
        assertTrue(dialog.isShowing());
        assertEquals(1000, point(0).longPressTime);

        ((EditText) dialog.findViewById(R.id.edit_value2)).setText("800");
        // 800 passes, so yes closes the dialog and the stored row, loaded again from the DAO,
        // holds 800.
        Host.shown(dialog.findViewById(R.id.yes)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(800, service.daoSession.pointBeanDao.load(point(0).id).longPressTime);
    }

    @Test
    public void clickPointSwitchedToSlideTakesTheSlidePresetAndSavesIt() {
        Dialog dialog = openEditDialog(0);
        Host.shown(dialog.findViewById(R.id.dialog_title)).performClick();
        // Switching a click point to slide fills edit_value2 with the slide default 300, which the
        // tv_2000 preset then replaces with 2000.
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_three_layout)).performClick();
        assertEquals("300", text(dialog, R.id.edit_value2));
        Host.shown(dialog.findViewById(R.id.tv_2000)).performClick();
        assertEquals("2000", text(dialog, R.id.edit_value2));
        assertTrue(dialog.findViewById(R.id.tv_2000).isSelected());

        Host.shown(dialog.findViewById(R.id.yes)).performClick();
        assertFalse(dialog.isShowing());
        // Reloading by id checks the saved row rather than the in-memory bean: type 3 and
        // slideTime 2000.
        PointBean saved = service.daoSession.pointBeanDao.load(point(0).id);
        assertEquals(3, saved.type);
        assertEquals(2000, saved.slideTime);
    }

    @Test
    public void slideDialogPresetsAndCancel() {
        service.showAddPointDialog();
        // Choosing mode three in the add dialog adds a slide point, which becomes index 1.
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_three_layout)).performClick();
        Dialog dialog = openEditDialog(1);
        assertEquals(Host.context().getString(R.string.dialog_mode_three_title), text(dialog, R.id.dialog_title));
        assertTrue(dialog.findViewById(R.id.tv_300).isSelected());
        Host.shown(dialog.findViewById(R.id.tv_2000)).performClick();
        assertEquals("2000", text(dialog, R.id.edit_value2));
        assertTrue(dialog.findViewById(R.id.tv_2000).isSelected());

        // Cancel throws away the preset's 2000, so slideTime stays 300: presets change only the
        // field until yes is clicked.
        Host.shown(dialog.findViewById(R.id.cancel)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(300, point(1).slideTime);
    }

    @Test
    public void guideOnTheFirstPointOpensItsPopupFromEitherButton() {
        // Right after start the newest dialog is the guide for the first point; tv_no_now closes
        // it and still opens that point's popup.
        Dialog guide = ShadowDialog.getLatestDialog();
        Host.shown(guide.findViewById(R.id.tv_no_now)).performClick();
        assertFalse(guide.isShowing());
        assertTrue(Host.windows().contains(service.activePointView));

        // With showGuide encoded as false, adding a point again leaves a guide as the newest
        // dialog; its ll_ok button closes it and opens the popup whose tag is 0.
        MMKV.defaultMMKV().encode("showGuide", false);
        service.showPoint(-1);
        guide = ShadowDialog.getLatestDialog();
        Host.shown(guide.findViewById(R.id.ll_ok)).performClick();
        assertFalse(guide.isShowing());
        assertEquals(0, (int) (Integer) service.activePointView.getTag());
    }
}
