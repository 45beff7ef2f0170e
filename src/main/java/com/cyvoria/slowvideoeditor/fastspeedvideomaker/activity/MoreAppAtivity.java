package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel_list;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferenc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The maker's other apps, as MyApplication fetched them: each row shows the app's logo stored as
 * MI_<row>.png and its name, and a tap opens its store link. Where this process has not fetched
 * them, the list and logos saved by the last fetch are shown.
 */
public class MoreAppAtivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        final ArrayList<AppsModel> apps = MyApplication.appsModels.isEmpty() ? Preferenc.getArrayList(this) : MyApplication.appsModels;
        ArrayList<AppsModel_list> logos = MyApplication.st_bitmap_list.isEmpty() ? Preferenc.getBitmapList(this) : MyApplication.st_bitmap_list;
        // A logo that failed to download has no stored file, so a row shows only a stored one.
        final HashSet<String> stored = new HashSet<>();
        if (logos != null) {
            for (AppsModel_list logo : logos) {
                stored.add(logo.path);
            }
        }
        ListView list = (ListView) findViewById(R.id.list_more_app);
        list.setAdapter(new ArrayAdapter<AppsModel>(this, R.layout.item_more_app, R.id.txt_app_name, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.txt_app_name)).setText(apps.get(position).name);
                String logo = new File(getFilesDir(), "MI_" + position + ".png").getAbsolutePath();
                ((ImageView) row.findViewById(R.id.img_app_logo)).setImageBitmap(stored.contains(logo) ? BitmapFactory.decodeFile(logo) : null);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rateApp(apps.get(position).link);
            }
        });
    }
}
