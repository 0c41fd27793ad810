/*
 * Empty product type; it has only the inherited id and JSON fields.
 */
package com.prinera.yovoplugin.purchases;

public class ProductHuawei extends ProductBase
{
}
