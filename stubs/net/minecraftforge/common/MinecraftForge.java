// Stand-in for Forge's MinecraftForge and its event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

        // Anonymous listener classes are not public.
        public void register(Object target) {
            // Passing a Class registers nothing here, whereas Forge registers its static methods.
            for (Method m : target.getClass().getMethods()) {
                if (m.isAnnotationPresent(net.minecraftforge.eventbus.api.SubscribeEvent.class) && m.trySetAccessible()) listeners.add(Map.entry(target, m));
            }
        }

        public void post(Object event) {
            for (Map.Entry<Object, Method> l : listeners) {
                try {
                    if (l.getValue().getParameterTypes()[0].isInstance(event)) l.getValue().invoke(l.getKey(), event);
                } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
            }
        }
    }
}
