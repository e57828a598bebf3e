/*
 * Adds no members to OrderGeneral, so it carries exactly the same data.
 */
package cn.daldano.mobile.b2b.model.b2b;

public class OrderDetail extends OrderGeneral{

}
