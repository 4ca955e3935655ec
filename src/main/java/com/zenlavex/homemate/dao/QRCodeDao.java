/*
 * Maps QRCode objects to and from rows of the qrCode table on top of AbstractBaseDao, which holds
 * the shared columns and the query helpers. getSingleData turns one cursor row into a QRCode and
 * getContentValues does the reverse, while insertData and selQRCode only build parameterised
 * selections for the base class to run.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.QRCode;

/**
 * 二维码表DAO
 */

public class QRCodeDao extends AbstractBaseDao<QRCode> {
    //数据库中表的名称
    public QRCodeDao() {
        // The inherited tableName is what every base-class query and write targets, so it must be
        // set here before any of them run.
        tableName = "qrCode";
    }

    @Override
    public QRCode getSingleData(Cursor cursor) {
        QRCode qrCode = new QRCode();
        // The shared app columns are filled by the base helper first, then the four QR-specific
        // columns below.
        setAppCommonEnd(cursor,qrCode);
        String qrCodeId = cursor.getString(cursor.getColumnIndex("qrCodeId"));
        String qrCodeNo = cursor.getString(cursor.getColumnIndex("qrCodeNo"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));

        qrCode.setQrCodeId(qrCodeId);
        qrCode.setQrCodeNo(qrCodeNo);
        qrCode.setType(type);
        qrCode.setPicUrl(picUrl);
        return qrCode;
    }


    @Override
    public ContentValues getContentValues(QRCode qrCode) {
        // Starting from the base values means the shared columns are written along with the
        // specific ones, matching what getSingleData reads back.
        ContentValues contentValues = getAppBaseContentValues(qrCode);
        contentValues.put("qrCodeId", qrCode.getQrCodeId());
        contentValues.put("qrCodeNo", qrCode.getQrCodeNo());
        contentValues.put("type", qrCode.getType());
        contentValues.put("picUrl", qrCode.getPicUrl());
        return contentValues;
    }
    @Override
    public void insertData(QRCode qrCode) {
        // The base insert gets a selection keyed on qrCodeId, so a record is identified by its id
        // rather than by its other fields.
        super.insertData(qrCode, String.format("%s=? ", "qrCodeId"), new String[]{qrCode.getQrCodeId()});
    }

    /**
     * 根据二维码序列号查询二维码信息
     * @param qrCodeNo
     * @return
     */
    public QRCode selQRCode(int qrCodeNo){
        String selection = String.format("%s=?", "qrCodeNo");
        // Selection arguments are strings, so the int is turned into text, e.g. 12 becomes "12",
        // before the single-row lookup.
        String[] args = new String[]{qrCodeNo + ""};
       return getData(selection, args);
    }

}
