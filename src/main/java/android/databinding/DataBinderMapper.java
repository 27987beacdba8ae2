/*
 * Resolves the data-binding class for six app layouts in both directions: from a layout resource
 * id plus an inflated root view to a new binding instance, and from a root view's tag string back
 * to the layout id. getDataBinder and getLayoutId list the same six tag strings, so adding or
 * renaming a layout means editing both switches together. Binding ids are turned into their
 * property names through a fixed array indexed by id.
 */
package android.databinding;

/**
 * What the old data-binding compiler generated for this app: maps each data-binding layout to its binding class
 * (DataBindingUtil.setContentView / inflate / bind use it).
 */
class DataBinderMapper {
    /**
     * Minimum SDK level recorded for the generated binding code.
     */
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * The layout id picks the case, and then the root view's tag must equal that layout's exact
     * tag string. A null tag throws RuntimeException, and any other tag throws
     * IllegalArgumentException naming the received value. Layout ids that are not listed fall
     * through to null, meaning this mapper has no binding for that layout.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.lansazo.business.R.layout.activity_login_old: {
                        Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_login_old_0".equals(tag)) {
                            return new com.lansazo.business.databinding.ActivityLoginOldBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_login_old is invalid. Received: " + tag);
                }
                case com.lansazo.business.R.layout.activity_register_old: {
                        Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_register_old_0".equals(tag)) {
                            return new com.lansazo.business.databinding.ActivityRegisterOldBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_register_old is invalid. Received: " + tag);
                }
                case com.lansazo.business.R.layout.activity_user_info: {
                        Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_user_info_0".equals(tag)) {
                            return new com.lansazo.business.databinding.ActivityUserInfoBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
                }
                case com.lansazo.business.R.layout.activity_change_param: {
                        Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_change_param_0".equals(tag)) {
                            return new com.lansazo.business.databinding.ActivityChangeParamBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_change_param is invalid. Received: " + tag);
                }
                case com.lansazo.business.R.layout.activity_wallet: {
                        Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_wallet_0".equals(tag)) {
                            return new com.lansazo.business.databinding.ActivityWalletBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
                }
                case com.lansazo.business.R.layout.fragment_user: {
                        Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_user_0".equals(tag)) {
                            return new com.lansazo.business.databinding.FragmentUserBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
                }
        }
        return null;
    }

    /**
     * Variant for layouts with several root views; it returns null for every layout, so none of
     * the six layouts is resolved through this path.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup from a root view tag to its layout id. A null tag or an unlisted tag yields
     * 0, which is never a valid Android resource id; for example, "layout/activity_wallet" without
     * the _0 suffix returns 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/activity_login_old_0":
                return com.lansazo.business.R.layout.activity_login_old;
            case "layout/activity_register_old_0":
                return com.lansazo.business.R.layout.activity_register_old;
            case "layout/activity_user_info_0":
                return com.lansazo.business.R.layout.activity_user_info;
            case "layout/activity_change_param_0":
                return com.lansazo.business.R.layout.activity_change_param;
            case "layout/activity_wallet_0":
                return com.lansazo.business.R.layout.activity_wallet;
            case "layout/fragment_user_0":
                return com.lansazo.business.R.layout.fragment_user;
        }
        return 0;
    }

    /**
     * The bounds check turns negative or too-large ids into null instead of throwing
     * ArrayIndexOutOfBoundsException. For example, id 2 gives "userViewModel", id 1 gives the null
     * stored in that slot, and id 6 or -1 gives null from the check.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The array index is the binding id: 0 is "_all", 2 is "userViewModel", 4 is "aty" and 5 is
     * "user". Slots 1 and 3 hold null, so those ids also map to null.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            , null
            , "userViewModel"
            , null
            , "aty"
            , "user"};
    }
}
