package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

// Stand-in for the MSA device-id SDK interface (compile only): the methods MsaIdSupplier overrides.
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    void shutDown();

    void a(SupplierListener supplierListener);

    boolean b();
}
