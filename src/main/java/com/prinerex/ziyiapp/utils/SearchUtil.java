/*
 * Filters contact entries by a trimmed key, keeping those whose teacher name or mobile number
 * contains it, in their original order.
 */
package com.prinerex.ziyiapp.utils;

import com.prinerex.ziyiapp.bean.json.AddressListsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索：按姓名或手机号查找
 */
public class SearchUtil {
    public static List<AddressListsEntity> search(CharSequence key, List<AddressListsEntity> entries) {
        String k = key.toString().trim();
        List<AddressListsEntity> result = new ArrayList<>();
        for (AddressListsEntity entity : entries) {
            // Entries for which isNo() is true are never returned.
            if (entity.isNo()) {
                continue;
            }
            // Matching is a case-sensitive substring test, so an empty key matches every entry
            // with a non-null name or phone.
            if ((entity.getTeacherName() != null && entity.getTeacherName().contains(k))
                    || (entity.getMobilePhone() != null && entity.getMobilePhone().contains(k))) {
                result.add(entity);
            }
        }
        return result;
    }
}
