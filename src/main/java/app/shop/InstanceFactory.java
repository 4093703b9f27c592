/*
 * Creates binder instances reflectively through a Class's no-argument constructor; any failure,
 * including a class of the wrong type, is printed and yields null instead of being thrown.
 */
package app.shop;

public class InstanceFactory {

    public static ItemViewBinder createFirst(Class<?> item){
        ItemViewBinder app = null;
        try {
            app = (ItemViewBinder)item.newInstance();
        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
        return app;
    }

    public static GroupItemViewBinder createSecond(Class<?> item){
        GroupItemViewBinder app = null;
        try {
            app = (GroupItemViewBinder)item.newInstance();
        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
        return app;
    }

}
