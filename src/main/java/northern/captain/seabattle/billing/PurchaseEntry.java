/*
 * One line of a purchase request. sendPurchases sends its sku, quantity and price, and skips the
 * entry when quantity is 0.
 */
package northern.captain.seabattle.billing;

public final class PurchaseEntry
{
	final Billing billing;

	public String sku;
	
	public int quantity;
	
	public int price;

	public PurchaseEntry(Billing billing, String sku, int quantity, int price)
	{
		this.billing = billing;
		this.sku = sku;
		this.quantity = quantity;
		this.price = price;
	}
	
}
