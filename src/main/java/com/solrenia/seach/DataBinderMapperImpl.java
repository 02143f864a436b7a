/*
 * Maps this app's layout resources to their binding classes so the data binding library can
 * inflate or bind them. getLayoutId turns a root view's tag into a layout id through LAYOUT_IDS,
 * and getDataBinder turns that id back into a new binding object after checkTag confirms that the
 * root's tag names the same layout. Both sides must stay in step: a layout added to LAYOUT_IDS but
 * not to getDataBinder yields a null binding, and the reverse makes tag lookups return 0.
 * convertBrIdToString names the two variable ids the bindings use.
 */
package com.solrenia.seach;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.databinding.ActivityBinBindingImpl;
import com.solrenia.seach.databinding.ActivityBinRecBindingImpl;
import com.solrenia.seach.databinding.ActivityDocumentDetailBindingImpl;
import com.solrenia.seach.databinding.ActivityMainBindingImpl;
import com.solrenia.seach.databinding.ActivityMineBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyFileBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyFilePreviewBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyPhotoBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyRecoveryBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyVaultBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyVideoBindingImpl;
import com.solrenia.seach.databinding.ActivityPrivacyVideoPreviewBindingImpl;
import com.solrenia.seach.databinding.ActivityRestoreFinishBindingImpl;
import com.solrenia.seach.databinding.ActivityRestoringBindingImpl;
import com.solrenia.seach.databinding.ActivityScanBindingImpl;
import com.solrenia.seach.databinding.ActivitySettingBindingImpl;
import com.solrenia.seach.databinding.ActivityTryBindingImpl;
import com.solrenia.seach.databinding.ActivityViewerBindingImpl;
import com.solrenia.seach.databinding.FragmentAlbumBindingImpl;
import com.solrenia.seach.databinding.PopupPrivacyVaultBindingImpl;
import com.solrenia.seach.databinding.PopupTryBindingImpl;
import com.solrenia.seach.databinding.PopupVideoCompressionBindingImpl;

import java.util.HashMap;

/**
 * The app's layout-id to binding-class map, which the data binding compiler generates in a real build. A
 * layout's root must carry the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Filled once in the static initializer and only read afterwards; each key is the tag checkTag
   * expects for that layout, e.g. "layout/activity_main_0" for activity_main.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  static {
    LAYOUT_IDS.put("layout/activity_bin_0", R.layout.activity_bin);
    LAYOUT_IDS.put("layout/activity_bin_rec_0", R.layout.activity_bin_rec);
    LAYOUT_IDS.put("layout/activity_document_detail_0", R.layout.activity_document_detail);
    LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
    LAYOUT_IDS.put("layout/activity_mine_0", R.layout.activity_mine);
    LAYOUT_IDS.put("layout/activity_privacy_file_0", R.layout.activity_privacy_file);
    LAYOUT_IDS.put("layout/activity_privacy_file_preview_0", R.layout.activity_privacy_file_preview);
    LAYOUT_IDS.put("layout/activity_privacy_photo_0", R.layout.activity_privacy_photo);
    LAYOUT_IDS.put("layout/activity_privacy_recovery_0", R.layout.activity_privacy_recovery);
    LAYOUT_IDS.put("layout/activity_privacy_vault_0", R.layout.activity_privacy_vault);
    LAYOUT_IDS.put("layout/activity_privacy_video_0", R.layout.activity_privacy_video);
    LAYOUT_IDS.put("layout/activity_privacy_video_preview_0", R.layout.activity_privacy_video_preview);
    LAYOUT_IDS.put("layout/activity_restore_finish_0", R.layout.activity_restore_finish);
    LAYOUT_IDS.put("layout/activity_restoring_0", R.layout.activity_restoring);
    LAYOUT_IDS.put("layout/activity_scan_0", R.layout.activity_scan);
    LAYOUT_IDS.put("layout/activity_setting_0", R.layout.activity_setting);
    LAYOUT_IDS.put("layout/activity_try_0", R.layout.activity_try);
    LAYOUT_IDS.put("layout/activity_viewer_0", R.layout.activity_viewer);
    LAYOUT_IDS.put("layout/fragment_album_0", R.layout.fragment_album);
    LAYOUT_IDS.put("layout/popup_privacy_vault_0", R.layout.popup_privacy_vault);
    LAYOUT_IDS.put("layout/popup_try_0", R.layout.popup_try);
    LAYOUT_IDS.put("layout/popup_video_compression_0", R.layout.popup_video_compression);
  }

  /**
   * Returns view unchanged when its tag is exactly "layout/" + layout + "_0"; a null tag or any
   * other string throws. Example: layout "popup_try" needs the tag "layout/popup_try_0", and a
   * view tagged "layout/popup_try_1" is rejected with the received tag in the message.
   */
  private static View checkTag(View view, String layout) {
    Object tag = view.getTag();
    // Calling equals on the built string rather than on tag makes a null tag fail the check
    // instead of throwing NullPointerException.
    if (!("layout/" + layout + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }
    return view;
  }

  /**
   * Compares layoutId against each known layout in turn and returns a new binding from that Impl's
   * two-argument constructor, which collects the child views. The name passed to checkTag must
   * match the branch's layout, or a correctly tagged root is rejected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_main with a root tagged "layout/activity_main_0" returns a new
    // ActivityMainBindingImpl; the same id with a root tagged for another layout throws from
    // checkTag.
    if (layoutId == R.layout.activity_bin) {
      return new ActivityBinBindingImpl(component, checkTag(view, "activity_bin"));
    }
    if (layoutId == R.layout.activity_bin_rec) {
      return new ActivityBinRecBindingImpl(component, checkTag(view, "activity_bin_rec"));
    }
    if (layoutId == R.layout.activity_document_detail) {
      return new ActivityDocumentDetailBindingImpl(component, checkTag(view, "activity_document_detail"));
    }
    if (layoutId == R.layout.activity_main) {
      return new ActivityMainBindingImpl(component, checkTag(view, "activity_main"));
    }
    if (layoutId == R.layout.activity_mine) {
      return new ActivityMineBindingImpl(component, checkTag(view, "activity_mine"));
    }
    if (layoutId == R.layout.activity_privacy_file) {
      return new ActivityPrivacyFileBindingImpl(component, checkTag(view, "activity_privacy_file"));
    }
    if (layoutId == R.layout.activity_privacy_file_preview) {
      return new ActivityPrivacyFilePreviewBindingImpl(component, checkTag(view, "activity_privacy_file_preview"));
    }
    if (layoutId == R.layout.activity_privacy_photo) {
      return new ActivityPrivacyPhotoBindingImpl(component, checkTag(view, "activity_privacy_photo"));
    }
    if (layoutId == R.layout.activity_privacy_recovery) {
      return new ActivityPrivacyRecoveryBindingImpl(component, checkTag(view, "activity_privacy_recovery"));
    }
    if (layoutId == R.layout.activity_privacy_vault) {
      return new ActivityPrivacyVaultBindingImpl(component, checkTag(view, "activity_privacy_vault"));
    }
    if (layoutId == R.layout.activity_privacy_video) {
      return new ActivityPrivacyVideoBindingImpl(component, checkTag(view, "activity_privacy_video"));
    }
    if (layoutId == R.layout.activity_privacy_video_preview) {
      return new ActivityPrivacyVideoPreviewBindingImpl(component, checkTag(view, "activity_privacy_video_preview"));
    }
    if (layoutId == R.layout.activity_restore_finish) {
      return new ActivityRestoreFinishBindingImpl(component, checkTag(view, "activity_restore_finish"));
    }
    if (layoutId == R.layout.activity_restoring) {
      return new ActivityRestoringBindingImpl(component, checkTag(view, "activity_restoring"));
    }
    if (layoutId == R.layout.activity_scan) {
      return new ActivityScanBindingImpl(component, checkTag(view, "activity_scan"));
    }
    if (layoutId == R.layout.activity_setting) {
      return new ActivitySettingBindingImpl(component, checkTag(view, "activity_setting"));
    }
    if (layoutId == R.layout.activity_try) {
      return new ActivityTryBindingImpl(component, checkTag(view, "activity_try"));
    }
    if (layoutId == R.layout.activity_viewer) {
      return new ActivityViewerBindingImpl(component, checkTag(view, "activity_viewer"));
    }
    if (layoutId == R.layout.fragment_album) {
      return new FragmentAlbumBindingImpl(component, checkTag(view, "fragment_album"));
    }
    if (layoutId == R.layout.popup_privacy_vault) {
      return new PopupPrivacyVaultBindingImpl(component, checkTag(view, "popup_privacy_vault"));
    }
    if (layoutId == R.layout.popup_try) {
      return new PopupTryBindingImpl(component, checkTag(view, "popup_try"));
    }
    if (layoutId == R.layout.popup_video_compression) {
      return new PopupVideoCompressionBindingImpl(component, checkTag(view, "popup_video_compression"));
    }
    // An id of any other layout yields null rather than an exception.
    return null;
  }

  /**
   * Returns null for every layoutId, so none of these layouts can be bound from an array of root
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this app has a merge root.
    return null;
  }

  /**
   * Reverse of getDataBinder's lookup: a root tag in, a layout id out.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the map, and both an unknown tag and a null tag end as 0, so callers must
    // treat 0 as no layout. Example: "layout/activity_bin_0" gives R.layout.activity_bin, while
    // "layout/activity_bin_1" gives 0.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * Turns a variable id into its name for the data binding library; ids other than 0 and 1 give
   * null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // BR._all is 0; the only variable of these layouts, onClickListener, is 1.
    return id == 0 ? "_all" : id == 1 ? "onClickListener" : null;
  }
}
