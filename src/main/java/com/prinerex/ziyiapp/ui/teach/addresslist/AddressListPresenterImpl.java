package com.prinerex.ziyiapp.ui.teach.addresslist;

/**
 * 通讯录Presenter（两个通讯录页面声明的类型）
 */
public class AddressListPresenterImpl extends AddressListPresenter {
}
