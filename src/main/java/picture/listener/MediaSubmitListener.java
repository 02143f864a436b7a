package picture.listener;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Submit callback that receives a Context, position and size counts, a duration, a path, two flags
 * and the selected LocalMedia list.
 */
public interface MediaSubmitListener {
    void onSubmit(Context context,int position, int size, int not_finish, long duration, String absolutePath, boolean audio_path, ArrayList<LocalMedia> selectionArray, boolean selectImage) ;
}
