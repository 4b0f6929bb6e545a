/*
 * Holds one order history row as final fields that the constructor fills once and the getters read
 * back. There are no setters, so a record never changes after it is built. Nothing is checked on
 * the way in: every object field may be null, and only orderDate, a primitive long, always holds a
 * value.
 */
package user;

/**
 * One cached order history row (table OrderHistoryRowInfoEntity); orderDate is in epoch
 * milliseconds. The constructor takes the columns in table order.
 */
public final class OrderHistoryRecord {
    private final String accountNumber;
    private final String customerInvoiceNumber;
    /**
     * Display text kept beside orderDate. Neither is derived from the other here, so the two can
     * disagree.
     */
    private final String formattedOrderDate;
    /**
     * Only formatted text is stored, so there is no numeric total to compute with.
     */
    private final String formattedTotalCost;
    private final String firstProductSkuCode;
    /**
     * The image bytes and firstImageUrl are independent fields, and the record requires neither
     * one.
     */
    private final byte[] firstImageByte;
    private final String firstImageUrl;
    private final String gcomOrderNumber;
    /**
     * Boxed, so it may be null. Unboxing it into an int without a check throws
     * NullPointerException.
     */
    private final Integer groupCount;
    private final String orderChannel;
    private final long orderDate;
    private final String poNumber;
    private final String poReleaseNumber;
    private final String rejectionCode;
    private final String sapOrderNumber;
    private final String status;
    /**
     * Also boxed and possibly null, like groupCount.
     */
    private final Integer totalOrders;
    private final String willCallBranch;

    /**
     * Assigns each argument as given. Most parameters are Strings, so passing two of them in
     * swapped order still compiles and silently stores them under the wrong names.
     */
    public OrderHistoryRecord(
            String accountNumber,
            String customerInvoiceNumber,
            String formattedOrderDate,
            String formattedTotalCost,
            String firstProductSkuCode,
            byte[] firstImageByte,
            String firstImageUrl,
            String gcomOrderNumber,
            Integer groupCount,
            String orderChannel,
            long orderDate,
            String poNumber,
            String poReleaseNumber,
            String rejectionCode,
            String sapOrderNumber,
            String status,
            Integer totalOrders,
            String willCallBranch) {
        this.accountNumber = accountNumber;
        this.customerInvoiceNumber = customerInvoiceNumber;
        this.formattedOrderDate = formattedOrderDate;
        this.formattedTotalCost = formattedTotalCost;
        this.firstProductSkuCode = firstProductSkuCode;
        this.firstImageByte = firstImageByte;
        this.firstImageUrl = firstImageUrl;
        this.gcomOrderNumber = gcomOrderNumber;
        this.groupCount = groupCount;
        this.orderChannel = orderChannel;
        this.orderDate = orderDate;
        this.poNumber = poNumber;
        this.poReleaseNumber = poReleaseNumber;
        this.rejectionCode = rejectionCode;
        this.sapOrderNumber = sapOrderNumber;
        this.status = status;
        this.totalOrders = totalOrders;
        this.willCallBranch = willCallBranch;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCustomerInvoiceNumber() {
        return customerInvoiceNumber;
    }

    public String getFormattedOrderDate() {
        return formattedOrderDate;
    }

    public String getFormattedTotalCost() {
        return formattedTotalCost;
    }

    public String getFirstProductSkuCode() {
        return firstProductSkuCode;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getFirstImageByte() {
        return firstImageByte;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public String getGcomOrderNumber() {
        return gcomOrderNumber;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    /**
     * Returns the raw milliseconds. The display form comes from getFormattedOrderDate instead.
     */
    public long getOrderDate() {
        return orderDate;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getPoReleaseNumber() {
        return poReleaseNumber;
    }

    public String getRejectionCode() {
        return rejectionCode;
    }

    public String getSapOrderNumber() {
        return sapOrderNumber;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalOrders() {
        return totalOrders;
    }

    public String getWillCallBranch() {
        return willCallBranch;
    }
}
