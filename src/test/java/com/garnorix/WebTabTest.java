/*
 * Robolectric tests that walk MainActivity's two web tabs: each tab's WebView loads its start
 * site, keeps a tapped link in itself and goes back to the start site on a pull-down refresh, and
 * a page's file chooser runs camera or gallery, then a crop, before it answers the page. The
 * helpers tab, choose and answer drive the activity through its Robolectric shadow, and each
 * returns what the next step needs. Every value the page's file callback gets is appended to
 * answers. Each chooser request gets exactly one answer: null on a cancel at any step, else the
 * crop's output Uri.
 */
package com.garnorix;

import static com.garnorix.AppDriver.idle;
import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.launch;
import static com.garnorix.AppDriver.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.garnorix.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The web tabs (政务, 推荐) and a page's file upload by photo or gallery pick, cropped. */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    /**
     * The action the app's crop step is checked against, after the camera or the gallery has
     * answered.
     */
    private static final String CROP = "com.android.camera.action.CROP";

    /**
     * The platform's media store, which Robolectric lacks. With targetSdk 23 the platform turns a
     * camera intent's file:// output into a media entry (MediaStore.scanFile, a call); a gallery
     * pick is an entry whose _data column gives the picture's path.
     */
    public static class Media extends ContentProvider {
        /**
         * An entry's id is its 1-based place in this list, so id n reads files.get(n - 1); a test
         * that adds a path first makes that path entry 1, the picture a gallery pick returns.
         */
        final List<String> files = new ArrayList<>();

        /**
         * Every call is taken as a scan, whatever the method name: the path is recorded and the
         * new entry's id is the list's new size. From an empty list, the first camera file becomes
         * EXTERNAL_CONTENT_URI with id 1, the entry the photo test expects as the camera's output.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            files.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
            return out;
        }

        /**
         * Selection, arguments and order are ignored and only the id counts. The projection must
         * have exactly one column, such as _data, because MatrixCursor rejects a row whose length
         * differs from its column count. An id of 0 or above files.size() throws.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Set by each test's launch; the helpers read the activity's views, fragments and started
     * intents from it.
     */
    private MainActivity main;
    /**
     * Each element is one value the page's ValueCallback received, in order; a null element is a
     * cancel.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    /**
     * Real draw traversals are static ShadowView state, so the refresh test's switch would carry
     * into later tests in the same run; it is turned back off after any test that ran with real
     * graphics.
     */
    @After
    public void drawAsBefore() {
        if (ShadowView.useRealGraphics()) {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** The user taps the tab's radio button; returns the page then on screen (the pager's primary). */
    private View tab(int radio) {
        main.findViewById(radio).performClick();
        // The wait gives the click's page switch and fragment setup time to finish before the
        // visible fragment is looked up.
        idleFor(1000);
        // The primary page is the only fragment with a true user-visible hint. Null slots that the
        // fragment manager's list can hold are skipped.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** The page's file input asks for a file; the user picks an item of the app's dialog. */
    private IntentForResult choose(View page, int item) {
        WebView web = page.findViewById(R.id.web_view);
        // Called directly, as WebView would call it when a file input is tapped. answers::add is
        // the page's callback, and the null parameters mean the app must manage without
        // FileChooserParams.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // Item 0 is the camera and item 1 the gallery, as the tests' checks on the started actions
        // show.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        // Null when the dialog started nothing for a result.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Delivers the result for request's intent and returns the next activity the app starts for a
     * result, or null when the flow has ended. Answering the camera OK gives the crop intent;
     * answering the crop OK gives null.
     */
    private IntentForResult answer(IntentForResult request, int result, Intent data) {
        shadowOf(main).receiveResult(request.intent, result, data);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** A link the user taps, as WebView hands it to the client on this SDK. */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void webTabsLoadTheirSitesKeepLinksAndRefreshToTheStart() {
        // SwipeRefreshLayout calls its listener when its spinner's animation has been drawn.
        ShadowView.setUseRealDrawTraversals(true);
        main = launch(MainActivity.class, new Intent());
        View page = tab(R.id.radio_note);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://www.zengcheng.gov.cn", shadowOf(web).getLastLoadedUrl());

        String link = "http://www.zengcheng.gov.cn/zwgk/index.html";
        // True means the client took the link and loaded it itself, so the same WebView's last URL
        // becomes the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(link)));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        pullDown(page.findViewById(R.id.swipe_refresh_layout));
        // The refresh loads the tab's start site, not the link shown just before it.
        assertEquals("http://www.zengcheng.gov.cn", shadowOf(web).getLastLoadedUrl());

        // The second tab has its own WebView with its own start site.
        web = tab(R.id.radio_recommend).findViewById(R.id.web_view);
        assertEquals("http://www.gdbs.gov.cn", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPhotoTakenForThePageIsCroppedAndHandedToIt() {
        // Registered before launch so the app's scan of its camera file and its gallery query
        // reach this provider.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        main = launch(MainActivity.class, new Intent());
        IntentForResult camera = choose(tab(R.id.radio_note), 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes into the media entry that the platform made of the app's camera file
        Uri entry = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Id 1, because the camera file is the first path the provider recorded.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), entry);

        // A camera given EXTRA_OUTPUT returns no data, so the app must go by its own file.
        IntentForResult crop = answer(camera, Activity.RESULT_OK, null);
        assertEquals(CROP, crop.intent.getAction());
        // The crop reads the camera file itself as a file Uri, taken from the path the scan
        // recorded, not from the media entry.
        assertEquals(Uri.fromFile(new File(media.files.get(0))), crop.intent.getData());
        // Nothing reaches the page until the crop answers.
        assertTrue(answers.isEmpty());

        // Null here means the app starts no further activity after the crop.
        assertNull(answer(crop, Activity.RESULT_OK, null));
        assertEquals(1, answers.size());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", cropped.getScheme());
        // The page gets the crop's output file, which the app chose itself.
        assertEquals(cropped, answers.get(0)[0]);
    }

    /** On the 推荐 tab, so its results must reach the page on screen, not the 政务 tab's. */
    @Test
    public void aGalleryPickIsCroppedAndACancelAtEveryStepAnswersNull() {
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        media.files.add("/sdcard/DCIM/bus.jpg");
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        main = launch(MainActivity.class, new Intent());
        // Opening the first tab first means both pages exist, so a result delivered to the wrong
        // page would show up here.
        tab(R.id.radio_note);
        View page = tab(R.id.radio_recommend);
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // Backing out of the dialog must still answer the page, or its file input would wait for
        // good; idle() lets the cancel run.
        ShadowAlertDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // A cancelled camera answers null and starts no crop.
        assertNull(answer(choose(page, 0), Activity.RESULT_CANCELED, null));
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        IntentForResult gallery = choose(page, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertNull(answer(gallery, Activity.RESULT_CANCELED, null));
        assertEquals(3, answers.size());
        assertNull(answers.get(2));

        // The pick's data is entry 1, so the app's query yields the seeded path.
        IntentForResult crop = answer(choose(page, 1), Activity.RESULT_OK, new Intent().setData(picture));
        // The crop gets that path as a file Uri, the same form the camera flow uses.
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/bus.jpg")), crop.intent.getData());
        // A cancel at the crop answers null even though a picture was picked.
        assertNull(answer(crop, Activity.RESULT_CANCELED, null));
        assertEquals(4, answers.size());
        assertNull(answers.get(3));

        crop = answer(choose(page, 1), Activity.RESULT_OK, new Intent().setData(picture));
        // The crop returns an empty Intent, and the answer still equals the crop's EXTRA_OUTPUT,
        // so the app goes by its own output Uri rather than the returned data.
        answer(crop, Activity.RESULT_OK, new Intent());
        assertEquals(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), answers.get(4)[0]);
    }
}
