package com.bun.miitmdid.utils;

// Stand-in for the MSA device-id SDK listener type (compile only): MsaIdSupplier only names it.
public interface SupplierListener {
}
