/*
 * Builds a list dialog for choosing a user from an internal AlertDialog.Builder. Set the items and
 * the click listener first, then call createDialog, which returns a new AlertDialog rather than
 * this instance.
 */
package com.draritra.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.draritra.activity.R;

public class UserSwitchDialog extends AlertDialog {

	private AlertDialog.Builder _builder;
	private CharSequence[] _items;
	private DialogInterface.OnClickListener _onClickListener;

	public UserSwitchDialog(Context context) {
		super(context);
		_builder = new AlertDialog.Builder(context);
	}

	public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
		_onClickListener = onClickListener;
	}

	public void setItems(CharSequence[] items) {
		_items = items;
	}

	/**
	 * Each call applies the title and the current items to the same builder again.
	 */
	public AlertDialog createDialog() {
		_builder.setTitle(R.string.dialog_choose_user);
		_builder.setItems(_items, _onClickListener);
		return _builder.create();
	}
}
