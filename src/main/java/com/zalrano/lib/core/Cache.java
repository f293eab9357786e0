package com.zalrano.lib.core;

/**
 * The interface of all caches.
 */
public interface Cache {

	/**
	 * Attributes of Cache.
	 */
	class CacheAttribute {

		/** Cache's creation date. */
		protected final long createDate;

		/**
		 * Expire date of Cache, unit is mSec. For example: if expire is 1 weeks, thus
		 * the Cache will expire after 1 week.
		 */
		protected final long expire;

		/**
		 * Constructor of CacheAttribute.
		 * 
		 * @param builder
		 *            Builder of CacheAttribute.
		 */
		public CacheAttribute(Builder builder) {
			// Copies the builder's values, so later changes to the builder do not affect this
			// attribute.
			this.createDate = builder.createDate;
			this.expire = builder.expire;
		}

		/**
		 * @return Creation time of Cache.
		 */
		public long getCreateDate() {
			return createDate;
		}

		/**
		 * @return Expire date of Cache.
		 */
		public long getExpire() {
			return expire;
		}

		/**
		 * Builder of {@link CacheAttribute CacheAttribute} pattern.
		 * 
		 */
		public static class Builder {

			/**
			 * Defaults to the moment the builder is created, not the moment build() is called.
			 */
			private long createDate = System.currentTimeMillis();
			/**
			 * The default of 604800000 ms equals 7 × 24 × 60 × 60 × 1000, which is seven days.
			 */
			private long expire = DEFAULT_EXPIRE_TIME;

			/**
			 * Constructor of CacheAttribute.Builder with empty param.
			 */
			public Builder() {
			}

			/**
			 * @param createDate
			 *            Creation time of Cache.
			 * @return Builder itself.
			 */
			public Builder setCreateDate(long createDate) {
				this.createDate = createDate;
				return this;
			}

			/**
			 * @param expire
			 *            Expire date {@code mSec}.
			 * @return Builder itself.
			 */
			public Builder setExpire(long expire) {
				this.expire = expire;
				return this;
			}

			public CacheAttribute build() {
				return new CacheAttribute(this);
			}
		}
	}

	/** Default expire date, seven days in {@code mSec}. */
	long DEFAULT_EXPIRE_TIME = 604800000L;

}
