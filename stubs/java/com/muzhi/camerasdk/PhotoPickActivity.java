/*
 * Stand-in for the camerasdk photo picker module (com.muzhi.camerasdk, a local module never
 * published), started by class name. The gallery is a device, so nothing is shown: the activity
 * lists the image files (.jpg, .jpeg, .png, by name) of the folder named by the system property
 * "zalrario.gallery" and returns at once. The parameter object from the extra
 * "extra_camerasdk_parameter" comes back under the same key with RESULT_OK, its image list
 * holding the files' paths (single mode: the first file only; otherwise up to max_image). Without
 * the setting, or without images in the folder, it cancels (RESULT_CANCELED, no data).
 */
package com.muzhi.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PhotoPickActivity extends Activity {

    public static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";
    public static final String GALLERY_PROPERTY = "zalrario.gallery";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("选择图片");
        setContentView(view);

        CameraSdkParameterInfo info = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            info = (CameraSdkParameterInfo) extras.getSerializable(EXTRA_PARAMETER);
        }
        if (info == null) {
            info = new CameraSdkParameterInfo();
        }
        ArrayList<String> images = findImages(System.getProperty(GALLERY_PROPERTY),
                info.isSingle_mode() ? 1 : info.getMax_image());
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            info.setImage_list(images);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARAMETER, info);
            Intent data = new Intent();
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static ArrayList<String> findImages(String folder, int max) {
        ArrayList<String> images = new ArrayList<>();
        if (TextUtils.isEmpty(folder)) {
            return images;
        }
        File[] files = new File(folder).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            }
        });
        if (files == null) {
            return images;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (images.size() >= max) {
                break;
            }
            images.add(file.getAbsolutePath());
        }
        return images;
    }
}
