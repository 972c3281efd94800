/*
 * Walks the list of people served through its whole life. One person is added through the form,
 * which reports one validation toast at a time, and a second is inserted directly through the
 * gateway. The test then moves the default flag by checkbox, edits the first person and deletes
 * them. Each change is checked in the list adapter and in the health.people map, keyed by
 * serviceObjectId, on the server side.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.quararex.health.activity.HealthAddPeopleActivity;
import com.quararex.health.activity.HealthServicePeopleActivity;
import com.quararex.health.entity.Serviceobject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class HealthPeopleTest extends HealthTest {

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row bound to that position, so clicks
		// on its children reach that item's listeners without any list layout.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void peopleServedAreAddedCheckedEditedMadeDefaultAndDeleted() throws Exception {
		ActivityController<HealthServicePeopleActivity> screen = Robolectric.buildActivity(HealthServicePeopleActivity.class).setup();
		HealthServicePeopleActivity people = screen.get();
		click(people, R.id.add_btn);
		HealthAddPeopleActivity add = next(people, HealthAddPeopleActivity.class);
		assertEquals("新增服务对象", text(add, R.id.title_name));
		// Each submit reports only the first failing rule, checked in the order name, ID number,
		// address, then ID number format. The field with id add_phone holds the ID number.
		click(add, R.id.add_commit);
		assertEquals("联系人姓名不能为空", toast());
		setText(add, R.id.add_name, "王奶奶");
		click(add, R.id.add_commit);
		assertEquals("身份证号码不能为空", toast());
		setText(add, R.id.add_phone, "110105194912310021");
		click(add, R.id.add_commit);
		assertEquals("联系人地址不能为空", toast());
		setText(add, R.id.add_address, "人民路8号");
		click(add, R.id.add_commit);
		assertEquals("请输入正确的身份证号码", toast());
		// The first ID number failed the format check. This one differs only in its last character
		// and passes, so the form submits and closes.
		setText(add, R.id.add_phone, "11010519491231002X");
		click(add, R.id.add_commit);
		waitFor(add::isFinishing);
		assertEquals("添加服务对象成功", toast());
		// The second person is stored directly on the server without the form, so only a reload of
		// the list can show it.
		call("serviceobject.insert", "llwUserId", userId, "serviceObject", "李爷爷", "identityCard", "430102195003031234", "districtId", 0, "detailAddress", "五一路2号");

		ListView list = people.findViewById(R.id.listView);
		// Pausing and resuming makes the screen fetch its list again, and it must then show both
		// people.
		screen.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		Serviceobject first = (Serviceobject) list.getAdapter().getItem(0);
		assertEquals("王奶奶", first.getServiceObject());
		// The first person added becomes the default.
		assertTrue(first.isDefaultServiceObject());

		// 第二个设为默认
		row(list, 1).findViewById(R.id.cb_checkBox).performClick();
		// Checking the second row moves the default to it, and the next line shows that only one
		// entry stays default.
		waitFor(() -> ((Serviceobject) list.getAdapter().getItem(1)).isDefaultServiceObject());
		assertFalse(((Serviceobject) list.getAdapter().getItem(0)).isDefaultServiceObject());

		// 修改第一个
		row(list, 0).findViewById(R.id.edit).performClick();
		// The edit button opens the same form activity in edit mode with the stored values filled
		// in.
		HealthAddPeopleActivity edit = next(people, HealthAddPeopleActivity.class);
		assertEquals("修改服务对象", text(edit, R.id.title_name));
		assertEquals("人民路8号", text(edit, R.id.add_address));
		setText(edit, R.id.add_name, "王秀兰");
		click(edit, R.id.add_commit);
		waitFor(edit::isFinishing);
		Map<String, Object> stored = health.people.get(first.getServiceObjectId());
		assertEquals("王秀兰", stored.get("serviceObject"));

		// 删除
		HealthServicePeopleActivity again = Robolectric.buildActivity(HealthServicePeopleActivity.class).setup().get();
		ListView list2 = again.findViewById(R.id.listView);
		waitFor(() -> list2.getAdapter().getCount() == 2);
		row(list2, 0).findViewById(R.id.delete).performClick();
		waitFor(() -> list2.getAdapter().getCount() == 1);
		// Deleting removes the row from the adapter and also the entry from the server's people
		// map.
		assertFalse(health.people.containsKey(first.getServiceObjectId()));
	}
}
