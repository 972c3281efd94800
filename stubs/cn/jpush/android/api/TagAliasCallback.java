/* Stand-in for JPush's alias/tags answer (cn.jpush.android.api.TagAliasCallback); code 0 is success. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
