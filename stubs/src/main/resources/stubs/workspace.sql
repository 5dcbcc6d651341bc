-- Stand-in data of the workspace server: one schema per libref, read through MVAConnection.
-- Character columns hold blanks, never NULL, as on the workspace server. Numbers and dates may be NULL (missing).
CREATE SCHEMA IF NOT EXISTS SAMPLE;
CREATE SCHEMA IF NOT EXISTS SALES;

CREATE TABLE SAMPLE.CLASS (NAME VARCHAR(8), SEX VARCHAR(1), AGE DOUBLE, HEIGHT DOUBLE, WEIGHT DOUBLE, BIRTHDATE DATE);
INSERT INTO SAMPLE.CLASS VALUES
  ('Alfred', 'M', 14, 69.0, 112.5, DATE '1997-03-12'),
  ('Alice', 'F', 13, 56.5, 84.0, DATE '1998-07-01'),
  ('Barbara', 'F', 13, 65.3, 98.0, DATE '1998-01-23'),
  ('Henry', 'M', 14, 63.5, 102.5, NULL),
  ('James', 'M', 12, 57.3, 83.0, DATE '1999-11-30'),
  ('Jane', 'F', 12, 59.8, 84.5, DATE '1999-05-05'),
  ('O''Neil', 'M', 15, 66.5, NULL, DATE '1996-09-14'),
  ('', 'F', 11, 51.3, 50.5, NULL);

CREATE TABLE SAMPLE.PRODUCTS (PRODUCT_ID DOUBLE, PRODUCT VARCHAR(30), CATEGORY VARCHAR(20), PRICE DOUBLE, LAUNCH DATE);
INSERT INTO SAMPLE.PRODUCTS VALUES
  (1, 'Road Bike', 'Bikes', 1250.00, DATE '2008-04-01'),
  (2, 'Mountain Bike', 'Bikes', 980.50, DATE '2009-02-15'),
  (3, 'Helmet', 'Accessories', 49.99, DATE '2007-06-30'),
  (4, 'Bottle', 'Accessories', 7.25, NULL),
  (5, 'Jersey', 'Clothing', 59.00, DATE '2010-01-10');

CREATE TABLE SALES.ORDERS (ORDER_ID DOUBLE, REGION VARCHAR(20), COUNTRY VARCHAR(20), PRODUCT VARCHAR(30), AMOUNT DOUBLE, ORDER_DATE DATE);
INSERT INTO SALES.ORDERS VALUES
  (1001, 'Europe', 'France', 'Road Bike', 2500.00, DATE '2010-01-15'),
  (1002, 'Europe', 'Germany', 'Helmet', 149.97, DATE '2010-02-03'),
  (1003, 'Europe', 'France', 'Jersey', 118.00, DATE '2010-04-22'),
  (1004, 'Americas', 'Canada', 'Mountain Bike', 980.50, DATE '2010-05-09'),
  (1005, 'Americas', 'USA', 'Bottle', 14.50, NULL),
  (1006, 'Asia', 'Japan', 'Road Bike', 1250.00, DATE '2010-11-30'),
  (1007, 'Americas', 'USA', 'Helmet', NULL, DATE '2010-12-01');
