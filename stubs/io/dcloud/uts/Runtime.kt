/* Stand-in for the members that the plugin calls of the uni-app runtime, its host program. */
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context
import org.json.JSONObject

object UTSAndroid {
	fun getAppContext(): Context? = ActivityThread.currentApplication();
	/**
	 * Returns the path unchanged; uni-app's own resolves it to the app's resource path.
	 */
	fun getResourcePath(path: String) = path;
}

class UTSArray<T> : ArrayList<T>() {
	fun push(item: T) = add(item);
}

abstract class UTSCallback {
	abstract fun invoke(vararg args: Any?);
}

open class UTSJSONObject {
	override fun toString(): String {
		val json = JSONObject();
		var type: Class<*> = javaClass;
		while (type != UTSJSONObject::class.java) {
			for (field in type.getDeclaredFields()) {
				if ('$' !in field.name) {
					field.isAccessible = true;
					json.put(field.name, JSONObject.wrap(field.get(this)));
				}
			}
			type = type.superclass;
		}
		return json.toString();
	}
}

object console {
	fun log(vararg args: Any?) = println(args.joinToString(" "));
}
