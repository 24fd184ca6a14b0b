/*
 * Lets the user pick one SMS template from a list passed in by the calling screen and returns it
 * as the activity result. init wires up the list view and calls transmitData, which reads the
 * template list from the intent and binds it. Tapping a row hands the chosen entry back under the
 * key "tempalte" with Constant.RESPONSE_CODE_SELECT_TEMPLATE, then closes the screen.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.PhotoscopeSelectTemplateListAdapter;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.entity.PhotoscopeSelectTemplateltEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: PhotoscopeAISelectTemplateActivity.java</p>
 * <p>Description: 未吊单处理中选择短信模板</p>
 *
 */
public class PhotoscopeAISelectTemplateActivity extends YBActivity implements
        AdapterView.OnItemClickListener {

    private static final String TAG = "PhotoscopeAISelectTemplateActivity";
    private ListView lv_ps_selecttemplate;
    private PhotoscopeSelectTemplateListAdapter mAdapter;
    private List<PhotoscopeSelectTemplateltEntity> tempaltes;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_photoscope_ai_selecttemplate;
    }

    @Override
    protected void init() {
        initTopBar("1", 0, "选择短信模板", "0", 0);
        lv_ps_selecttemplate = (ListView) getView(R.id.lv_ps_selecttemplate);
        lv_ps_selecttemplate.setOnItemClickListener(this);
        transmitData();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void transmitData() {
        // The caller must put an ArrayList under "tempaltes". If the extra is absent, the list is
        // null and the adapter receives null.
        tempaltes = (ArrayList<PhotoscopeSelectTemplateltEntity>) getIntent()
                .getSerializableExtra("tempaltes");

        // The adapter is created on the first call and reused afterwards, so a repeated call only
        // swaps the data and refreshes the rows.
        if (mAdapter == null) {
            mAdapter = new PhotoscopeSelectTemplateListAdapter(this, tempaltes);
            lv_ps_selecttemplate.setAdapter(mAdapter);
        } else {
            mAdapter.setData(tempaltes);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null list or entry is only logged and the screen stays open, so no result is set until
        // a valid row is tapped.
        if (tempaltes == null || tempaltes.get(position) == null) {
            Log.e(TAG, "没有获取到短信模板");
        } else {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempalte", tempaltes.get(position));
            data.putExtras(bundle);
            // This result code and the "tempalte" extra are what the calling screen gets back
            // before this screen finishes.
            setResult(Constant.RESPONSE_CODE_SELECT_TEMPLATE, data);
            finish();
        }
    }
}
