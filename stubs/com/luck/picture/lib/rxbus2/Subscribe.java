// Stand-in for PictureSelector's rxbus2.Subscribe (image picker library, not served): marks a one-argument
// method of a registered object that RxBus calls with each posted event of that argument's type.
package com.luck.picture.lib.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
	ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
