// Stand-in for ButterKnife: bind finds the target class's generated `<Target>_ViewBinding` by
// reflection and builds it with (target, view); a class with no binding gets Unbinder.EMPTY.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ButterKnife {
  public static Unbinder bind(Activity target) {
    return bind(target, target.getWindow().getDecorView());
  }

  public static Unbinder bind(Object target, View source) {
    Class<?> targetClass = target.getClass();
    Constructor<?> constructor;
    try {
      // Unlike ButterKnife, this stub looks only at the exact class and never at a superclass's
      // binding.
      constructor = Class.forName(targetClass.getName() + "_ViewBinding", true,
          targetClass.getClassLoader()).getConstructor(targetClass, View.class);
    } catch (ClassNotFoundException | NoSuchMethodException e) {
      return Unbinder.EMPTY;
    }
    try {
      return (Unbinder) constructor.newInstance(target, source);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new RuntimeException("Unable to create binding instance.", e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Unable to invoke " + constructor, e);
    }
  }
}
