package app.shop;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's copy of EventBus 2.x: subscribers register their public one-argument
 * methods named defaultMethodName (+ "MainThread" / "BackgroundThread" / "Async")
 * and receive each posted event whose type is the parameter type or a subtype of it.
 */
public class EventBus {
    static ExecutorService executor = Executors.newCachedThreadPool();

    private static final String TAG = "Event";

    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | 0x40 | 0x1000; // bridge, synthetic

    private static volatile EventBus defaultInstance;

    private static final Map<String, List<MethodCacheKey>> methodCache = new HashMap<String, List<MethodCacheKey>>();

    private static final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<Class<?>, List<Class<?>>>();

    public String defaultMethodName = "onEvent";

    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<Class<?>, CopyOnWriteArrayList<Subscription>>();

    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<Object, List<Class<?>>>();

    private final Map<Class<?>, Object> stickyEvents = new HashMap<Class<?>, Object>();

    private final ThreadLocal<PostingState> postingState = new ThreadLocal<PostingState>() {
        @Override
        protected PostingState initialValue() {
            return new PostingState();
        }
    };

    private final PostingHandler mainThreadPoster;

    private final AsyncPostRunner backgroundPoster;

    private final SinglePostRunner asyncPoster;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public EventBus() {
        mainThreadPoster = new PostingHandler(this, Looper.getMainLooper(), 10);
        backgroundPoster = new AsyncPostRunner(this);
        asyncPoster = new SinglePostRunner(this);
    }

    public void register(Object subscriber) {
        register(subscriber, defaultMethodName, false, 0);
    }

    public synchronized void register(Object subscriber, String methodName, boolean sticky, int priority) {
        List<MethodCacheKey> methods = findSubscriberMethods(subscriber.getClass(), methodName);
        for (MethodCacheKey method : methods) {
            subscribe(subscriber, method, sticky, priority);
        }
    }

    private void subscribe(Object subscriber, MethodCacheKey method, boolean sticky, int priority) {
        Class<?> eventType = method.eventType;
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        Subscription newSubscription = new Subscription(subscriber, method, priority);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<Subscription>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else {
            for (Subscription subscription : subscriptions) {
                if (subscription.equals(newSubscription)) {
                    throw new MessageSendException("Subscriber " + subscriber.getClass() + " already registered to event " + eventType);
                }
            }
        }

        // higher priority first; equal priorities keep registration order
        int size = subscriptions.size();
        for (int i = 0; i <= size; i++) {
            if (i == size || newSubscription.priority > subscriptions.get(i).priority) {
                subscriptions.add(i, newSubscription);
                break;
            }
        }

        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<Class<?>>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);

        if (sticky) {
            Object stickyEvent;
            synchronized (stickyEvents) {
                stickyEvent = stickyEvents.get(eventType);
            }
            if (stickyEvent != null) {
                postToSubscription(newSubscription, stickyEvent, Looper.getMainLooper() == Looper.myLooper());
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<Class<?>> subscribedTypes = typesBySubscriber.get(subscriber);
        if (subscribedTypes != null) {
            for (Class<?> eventType : subscribedTypes) {
                List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
                if (subscriptions != null) {
                    for (Subscription subscription : subscriptions) {
                        if (subscription.target == subscriber) {
                            subscription.active = false;
                            subscriptions.remove(subscription);
                        }
                    }
                }
            }
            typesBySubscriber.remove(subscriber);
        } else {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
        }
    }

    public void post(Object event) {
        PostingState state = postingState.get();
        List<Object> eventQueue = state.eventQueue;
        eventQueue.add(event);
        if (state.isPosting) {
            return;
        }
        state.isMainThread = Looper.getMainLooper() == Looper.myLooper();
        state.isPosting = true;
        try {
            while (!eventQueue.isEmpty()) {
                postSingleEvent(eventQueue.remove(0), state.isMainThread);
            }
        } finally {
            state.isPosting = false;
            state.isMainThread = false;
        }
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        // after putting: a subscriber may want to remove it at once
        post(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public boolean removeStickyEvent(Object event) {
        synchronized (stickyEvents) {
            Class<?> eventType = event.getClass();
            Object existingEvent = stickyEvents.get(eventType);
            if (event.equals(existingEvent)) {
                stickyEvents.remove(eventType);
                return true;
            }
            return false;
        }
    }

    private void postSingleEvent(Object event, boolean isMainThread) {
        Class<?> eventClass = event.getClass();
        List<Class<?>> eventTypes = findEventTypes(eventClass);
        boolean subscriptionFound = false;
        for (Class<?> clazz : eventTypes) {
            CopyOnWriteArrayList<Subscription> subscriptions;
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(clazz);
            }
            if (subscriptions != null && !subscriptions.isEmpty()) {
                for (Subscription subscription : subscriptions) {
                    postToSubscription(subscription, event, isMainThread);
                }
                subscriptionFound = true;
            }
        }
        if (!subscriptionFound) {
            Log.d(TAG, "No subscribers registered for event " + eventClass);
        }
    }

    private void postToSubscription(Subscription subscription, Object event, boolean isMainThread) {
        switch (subscription.key.invoker) {
            case PostThread:
                dispatch(subscription, event);
                break;
            case MainThread:
                if (isMainThread) {
                    dispatch(subscription, event);
                } else {
                    mainThreadPoster.enqueue(subscription, event);
                }
                break;
            case BackgroundThread:
                if (isMainThread) {
                    backgroundPoster.enqueue(subscription, event);
                } else {
                    dispatch(subscription, event);
                }
                break;
            case Async:
                asyncPoster.queue.enqueue(MessageNode.obtain(subscription, event));
                executor.execute(asyncPoster);
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscription.key.invoker);
        }
    }

    void dispatch(Subscription subscription, Object event) {
        try {
            subscription.key.method.invoke(subscription.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (event instanceof ErrorPair) {
                ErrorPair errorPair = (ErrorPair) event;
                Log.e(TAG, "ErrorPair subscriber " + subscription.target.getClass() + " threw an exception", cause);
                Log.e(TAG, "Initial event " + errorPair.first + " caused exception in " + errorPair.second, errorPair.error);
            } else {
                Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                        + subscription.target.getClass(), cause);
                post(new ErrorPair(this, cause, event, subscription.target));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    /** The event's class, its superclasses and all their interfaces. */
    private static List<Class<?>> findEventTypes(Class<?> eventClass) {
        synchronized (eventTypesCache) {
            List<Class<?>> eventTypes = eventTypesCache.get(eventClass);
            if (eventTypes == null) {
                eventTypes = new ArrayList<Class<?>>();
                Class<?> clazz = eventClass;
                while (clazz != null) {
                    eventTypes.add(clazz);
                    addInterfaces(eventTypes, clazz.getInterfaces());
                    clazz = clazz.getSuperclass();
                }
                eventTypesCache.put(eventClass, eventTypes);
            }
            return eventTypes;
        }
    }

    private static void addInterfaces(List<Class<?>> eventTypes, Class<?>[] interfaces) {
        for (Class<?> interfaceClass : interfaces) {
            if (!eventTypes.contains(interfaceClass)) {
                eventTypes.add(interfaceClass);
                addInterfaces(eventTypes, interfaceClass.getInterfaces());
            }
        }
    }

    /** The method finder: public one-argument methods named methodName + thread-mode suffix. */
    private static List<MethodCacheKey> findSubscriberMethods(Class<?> subscriberClass, String methodName) {
        String key = subscriberClass.getName() + '.' + methodName;
        List<MethodCacheKey> methods;
        synchronized (methodCache) {
            methods = methodCache.get(key);
        }
        if (methods != null) {
            return methods;
        }
        methods = new ArrayList<MethodCacheKey>();
        Class<?> clazz = subscriberClass;
        HashMap<String, Class<?>> eventTypesFound = new HashMap<String, Class<?>>();
        StringBuilder methodKeyBuilder = new StringBuilder();
        while (clazz != null) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                // skip system classes, this just degrades performance
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                String candidate = method.getName();
                if (candidate.startsWith(methodName)) {
                    int modifiers = method.getModifiers();
                    if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & MODIFIERS_IGNORE) == 0) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            String modifierString = candidate.substring(methodName.length());
                            ThreadMode threadMode;
                            if (modifierString.length() == 0) {
                                threadMode = ThreadMode.PostThread;
                            } else if (modifierString.equals("MainThread")) {
                                threadMode = ThreadMode.MainThread;
                            } else if (modifierString.equals("BackgroundThread")) {
                                threadMode = ThreadMode.BackgroundThread;
                            } else if (modifierString.equals("Async")) {
                                threadMode = ThreadMode.Async;
                            } else {
                                continue;
                            }
                            Class<?> eventType = parameterTypes[0];
                            methodKeyBuilder.setLength(0);
                            methodKeyBuilder.append(candidate);
                            methodKeyBuilder.append('>').append(eventType.getName());
                            String methodKey = methodKeyBuilder.toString();
                            if (eventTypesFound.put(methodKey, clazz) == null) {
                                // only the most specific class's method (subclass overrides come first)
                                methods.add(new MethodCacheKey(method, threadMode, eventType));
                            }
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        if (methods.isEmpty()) {
            throw new MessageSendException("Subscriber " + subscriberClass + " has no public methods called " + methodName);
        }
        synchronized (methodCache) {
            methodCache.put(key, methods);
        }
        return methods;
    }

    private static final class PostingState {
        final List<Object> eventQueue = new ArrayList<Object>();
        boolean isPosting;
        boolean isMainThread;
    }
}
