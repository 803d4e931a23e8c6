/*
 * Declares an IdSupplier whose overridden methods are all native, so their behavior comes from a
 * native library rather than Java; the Java side only keeps a Context and four identifier strings.
 */
package com.bun.miitmdid.supplier.msa;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class MsaIdSupplier implements IdSupplier {
    private Context context;

    /**
     * These four fields start as empty strings rather than null.
     */
    private String oaid = "";
    private String aaid = "";
    private String udid = "";
    private String vaid = "";

    /**
     * The Context is stored as given, with no null check.
     */
    public MsaIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public native boolean isSupported();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native String getUDID();


    @Override
    public native void shutDown();

    @Override
    public native void a(SupplierListener supplierListener);

    @Override
    public native boolean b();
}
